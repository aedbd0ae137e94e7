/*
 * Watches status-bar notifications: a posting is only logged, while removal of a notification
 * whose id is 10010 sends the action_change_notification_broadcast broadcast so other components
 * can react.
 */
package com.huawei.bone.service;

import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

public class NotificationSportService extends NotificationListenerService {

    @Override

    public void onNotificationPosted(StatusBarNotification sbn) {
        Log.d("NotificationSportService"," onNotificationPosted-->"+sbn);
    }
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Log.d("NotificationSportService"," onNotificationRemoved-->"+sbn);
        int id = sbn.getId();
        if(id == 10010){
            Intent intent = new Intent();
            intent.setAction("action_change_notification_broadcast");
            // Only receivers registered at runtime get it, and a matching broadcast still waiting
            // for delivery is replaced instead of being queued twice.
            intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY|Intent.FLAG_RECEIVER_REPLACE_PENDING);
            sendBroadcast(intent);
        }
    }

}
