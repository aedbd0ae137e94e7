/*
 * Builds the menu as a vertical column of buttons, one per screen, with each button starting its
 * own activity when tapped. It also listens for the anti-loss alarm while the activity exists. The
 * receiver is registered with the local broadcast manager in onCreate and removed in onDestroy. On
 * a matching broadcast, it hands AntilossAlarmRunnable to the UI thread, and that runnable opens
 * the radar.
 */
package com.huawei.kidwatch;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.huawei.common.util.LogUtil;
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

    private ReceiverAntilossAlarm alarmReceiver;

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
        // The receiver keeps a reference to this activity so it can check the activity's state and
        // start the radar from it.
        alarmReceiver = new ReceiverAntilossAlarm(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(alarmReceiver, new IntentFilter("start.antiloss.alarm"));
    }

    @Override
    protected void onDestroy() {
        // Unregister before super.onDestroy so a destroyed activity no longer gets alarms; this
        // must pair with the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(alarmReceiver);
        super.onDestroy();
    }

    private void addEntry(LinearLayout menu, String label, final Class<? extends Activity> screen) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen is captured as final, so each button opens the class it was given,
                // not the last one added.
                startActivity(new Intent(HomeActivity.this, screen));
            }
        });
        menu.addView(button);
    }

    public static class ReceiverAntilossAlarm extends BroadcastReceiver {
        final HomeActivity activity;

        public ReceiverAntilossAlarm(HomeActivity homeactivity) {
            super();
            this.activity = homeactivity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.log(true, HomeActivity.TAG, new String[]{"===================收到随行报警的广播 "});
            String action = intent.getAction();
            LogUtil.log(true, HomeActivity.TAG, new String[]{"ReceiverAntilossAlarm action = " + action});
            // An alarm that arrives while the activity is finishing is dropped, so the radar does
            // not open over a closing screen.
            if (!this.activity.isFinishing() && "start.antiloss.alarm".equals(action)) {
                this.activity.runOnUiThread(new AntilossAlarmRunnable(this));
            }
        }
    }
}
