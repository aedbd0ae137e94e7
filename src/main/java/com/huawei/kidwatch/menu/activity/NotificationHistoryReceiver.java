package com.huawei.kidwatch.menu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A new notification has been kept: the history is read again.
 */
class NotificationHistoryReceiver extends BroadcastReceiver {

    private final NotificationHistoryActivity activity;

    NotificationHistoryReceiver(NotificationHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.bindAdapter();
    }
}
