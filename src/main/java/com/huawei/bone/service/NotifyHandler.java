/*
 * Writes the day's steps, calories and distance into the remote view of InvoKNotificationService's
 * notification on the main thread, then posts the notification again. It uses the service's
 * remoteView, notificationManager and notification fields, so an update is skipped until all three
 * are set.
 */
package com.huawei.bone.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.bone.R;

/**
 * Shows the day's steps, calories and metres in InvoKNotificationService's notification.
 */
class NotifyHandler extends Handler {

    static final int MSG_SPORT_DATA = 1;

    private final InvoKNotificationService service;

    NotifyHandler(InvoKNotificationService service) {
        // The main looper keeps the view update on the main thread, whatever thread sends the
        // message.
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes or payloads are ignored, and values must hold at least three
        // entries, in the order steps, calories, distance.
        if (msg.what != MSG_SPORT_DATA || !(msg.obj instanceof int[])) {
            return;
        }
        int[] values = (int[]) msg.obj;
        if (service.remoteView == null || service.notificationManager == null
                || service.notification == null) {
            return;
        }
        service.remoteView.setTextViewText(R.id.notibone_steps, String.valueOf(values[0]));
        service.remoteView.setTextViewText(R.id.notibone_calorie, String.valueOf(values[1]));
        service.remoteView.setTextViewText(R.id.notibone_distance, String.valueOf(values[2]));
        // The layout id is the notification id, so each update replaces the same notification
        // instead of adding one.
        service.notificationManager.notify(R.layout.notibone, service.notification);
    }
}
