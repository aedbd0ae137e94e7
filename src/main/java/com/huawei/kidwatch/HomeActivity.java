package com.huawei.kidwatch;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.huawei.kidwatch.menu.activity.CallLogActivity;
import com.huawei.kidwatch.menu.activity.NotificationHistoryActivity;
import com.huawei.kidwatch.setting.activity.PrivatyPolicyActivity;
import com.huawei.kidwatch.setting.activity.ServiceNetworkActivity;
import com.huawei.kidwatch.setting.activity.UserManageActivity;

/**
 * The kids' watch home: it leads to the watch's screens (call log, notifications, users, service
 * network, privacy policy) and, while shown, answers the anti-loss alarm ("start.antiloss.alarm")
 * by opening the anti-loss radar.
 */
public class HomeActivity extends Activity {

    static final String TAG = "KidWatchHomeActivity";

    private HomeActivity$ReceiverAntilossAlarm alarmReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout menu = new LinearLayout(this);
        menu.setOrientation(LinearLayout.VERTICAL);
        addEntry(menu, "Call log", CallLogActivity.class);
        addEntry(menu, "Notifications", NotificationHistoryActivity.class);
        addEntry(menu, "Users", UserManageActivity.class);
        addEntry(menu, "Service network", ServiceNetworkActivity.class);
        addEntry(menu, "Privacy policy", PrivatyPolicyActivity.class);
        setContentView(menu);
        alarmReceiver = new HomeActivity$ReceiverAntilossAlarm(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(alarmReceiver, new IntentFilter("start.antiloss.alarm"));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(alarmReceiver);
        super.onDestroy();
    }

    private void addEntry(LinearLayout menu, String label, final Class<? extends Activity> screen) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, screen));
            }
        });
        menu.addView(button);
    }
}
