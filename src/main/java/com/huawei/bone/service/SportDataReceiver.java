package com.huawei.bone.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/**
 * Hears the sport data the phone service sends ("steps", "cal", "distance") and hands it to
 * InvoKNotificationService's handler, which shows it in the notification.
 */
class SportDataReceiver extends BroadcastReceiver {

    private final InvoKNotificationService service;

    SportDataReceiver(InvoKNotificationService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"android.com.huawei.bone.NOTIFY_SPORT_DATA".equals(intent.getAction())) {
            return;
        }
        int[] values = new int[] {intent.getIntExtra("steps", 0), intent.getIntExtra("cal", 0),
            intent.getIntExtra("distance", 0)};
        Message msg = service.handler.obtainMessage(NotifyHandler.MSG_SPORT_DATA, values);
        service.handler.sendMessage(msg);
    }
}
