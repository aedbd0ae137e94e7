/*
 * Runs on the main looper, so a message sent from any thread can toggle the two layouts. Each
 * known message shows one layout and hides the other; any other message code leaves both as they
 * are.
 */
package com.huawei.kidwatch.menu.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Shows the history (message 1, there are records) or the no-records view (message 2).
 */
class NotificationHistoryHandler extends Handler {

    private final NotificationHistoryActivity activity;

    NotificationHistoryHandler(NotificationHistoryActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.historyLayout.setVisibility(View.VISIBLE);
            activity.noDataLayout.setVisibility(View.GONE);
        } else if (msg.what == 2) {
            activity.historyLayout.setVisibility(View.GONE);
            activity.noDataLayout.setVisibility(View.VISIBLE);
        }
    }
}
