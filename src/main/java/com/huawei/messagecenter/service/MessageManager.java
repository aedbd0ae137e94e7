package com.huawei.messagecenter.service;

import android.content.Context;

import com.huawei.messagecenter.provider.MessageStore;
import com.huawei.messagecenter.provider.data.MessageObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes the app's own messages (system messages) and sends the user's events and settings to the
 * message center server ("type": message, report or settings).
 */
public final class MessageManager {

    private static MessageManager instance;

    private final Context context;

    private MessageManager(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new MessageManager(context.getApplicationContext());
        }
    }

    public static synchronized MessageManager getInstance(Context context) {
        init(context);
        return instance;
    }

    public static synchronized void releaseInstance() {
        instance = null;
    }

    /** Nothing stays open between calls: each report is sent on its own. */
    public void close() {
    }

    /**
     * Adds a system message made of the map: "msgTitle", "msgContext", "detailUri", "huid",
     * "msgType" (a number, 0 when missing), "expireTime".
     */
    public void generateMessage(Context context, Map<String, String> message) {
        MessageObject object = new MessageObject();
        object.setMsgTitle(message.get("msgTitle"));
        object.setMsgContext(message.get("msgContext"));
        object.setDetailUri(message.get("detailUri"));
        object.setHuid(message.get("huid"));
        object.setExpireTime(message.get("expireTime"));
        try {
            object.setMsgType(Integer.parseInt(message.get("msgType")));
        } catch (NumberFormatException e) {
            object.setMsgType(0);
        }
        long now = System.currentTimeMillis();
        object.setCreateTime(now);
        object.setReceiveTime(now);
        MessageStore.getInstance(context).insert(object);
    }

    public void sendMessage(Context context, Map<String, String> values) {
        send(context, "message", values);
    }

    public void report(Context context, Map<String, String> values) {
        send(context, "report", values);
    }

    public void reportSettings(Context context, Map<String, String> values) {
        send(context, "settings", values);
    }

    private void send(Context context, String type, Map<String, String> values) {
        Map<String, String> body = new HashMap<String, String>(values);
        body.put("type", type);
        StatisticsReporter.getInstance(context).report(context, body);
    }
}
