package com.huawei.kidwatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.common.util.LogUtil;

public class HomeActivity$ReceiverAntilossAlarm extends BroadcastReceiver {
    final HomeActivity activity;

    public HomeActivity$ReceiverAntilossAlarm(HomeActivity homeactivity) {
        super();
        this.activity = homeactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.log(true, HomeActivity.TAG, new String[]{"===================收到随行报警的广播 "});
        // getAction() can be null; the constant-first equals below handles that without throwing.
        String action = intent.getAction();
        LogUtil.log(true, HomeActivity.TAG, new String[]{"ReceiverAntilossAlarm action = " + action});
        // Other actions are ignored, and nothing is posted once the activity is finishing.
        if (!this.activity.isFinishing() && "start.antiloss.alarm".equals(action)) {
            // runOnUiThread runs the task at once if already on the UI thread, otherwise queues
            // it.
            this.activity.runOnUiThread(new AntilossAlarmRunnable(this));
        }
    }
}
