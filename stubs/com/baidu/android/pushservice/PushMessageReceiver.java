/*
 * Stand-in for Baidu's push service receiver base class (com.baidu.android.pushservice): the
 * push service is an outside service that is not rebuilt here. A subclass hears the broadcasts
 * sent to it as the push service would send them: "com.baidu.android.pushservice.action.RECEIVE"
 * with "method" ("method_bind", "method_unbind") and "error_msg", "appid", "user_id",
 * "channel_id", "request_id"; "...action.MESSAGE" with "message_string" and "custom_content";
 * "...action.notification.CLICK" and "...action.notification.ARRIVED" with "notification_title",
 * "notification_content" and "custom_content".
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";

    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";

    public static final String ACTION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

    public static final String ACTION_ARRIVED = "com.baidu.android.pushservice.action.notification.ARRIVED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only bind and unbind answers are dispatched from this action; answers to tag requests
        // under any other method value are dropped without a callback.
        if (ACTION_RECEIVE.equals(action)) {
            int error = intent.getIntExtra("error_msg", 0);
            String requestId = intent.getStringExtra("request_id");
            if ("method_bind".equals(intent.getStringExtra("method"))) {
                onBind(context, error, intent.getStringExtra("appid"), intent.getStringExtra("user_id"),
                        intent.getStringExtra("channel_id"), requestId);
            } else if ("method_unbind".equals(intent.getStringExtra("method"))) {
                onUnbind(context, error, requestId);
            }
        } else if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra("message_string"), intent.getStringExtra("custom_content"));
        } else if (ACTION_CLICK.equals(action)) {
            onNotificationClicked(context, intent.getStringExtra("notification_title"),
                    intent.getStringExtra("notification_content"), intent.getStringExtra("custom_content"));
        } else if (ACTION_ARRIVED.equals(action)) {
            onNotificationArrived(context, intent.getStringExtra("notification_title"),
                    intent.getStringExtra("notification_content"), intent.getStringExtra("custom_content"));
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
            String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    /**
     * This stub never calls onSetTags, onDelTags or onListTags, while the push service's own
     * receiver calls them when tag requests are answered.
     */
    public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
            String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
            String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
            String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description,
            String customContentString);
}
