package com.huawei.kidwatch.menu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The watch has pushed a new call: the call log is read again.
 */
class CallLogRefreshReceiver extends BroadcastReceiver {

    private final CallLogActivity activity;

    CallLogRefreshReceiver(CallLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadCallLogs();
    }
}
