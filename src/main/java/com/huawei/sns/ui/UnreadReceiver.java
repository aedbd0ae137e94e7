package com.huawei.sns.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * HomeActivity's local receiver: an unread-number broadcast updates the tab badge, a
 * login_manager_status broadcast ends the loading dialog.
 */
class UnreadReceiver extends BroadcastReceiver {
    private final HomeActivity activity;

    UnreadReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if ("com.huawei.android.sns.notify.unread.number".equals(intent.getAction())) {
            activity.onUnreadCountChanged(intent.getIntExtra("unread_number", 0));
        } else if ("login_manager_status".equals(intent.getAction())) {
            activity.dismissLoadingDialog();
            activity.refreshContent();
        }
    }
}
