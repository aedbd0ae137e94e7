package com.huawei.sns.logic.push;

import android.os.Bundle;

import com.huawei.sns.logic.notification.NotificationType;

import java.util.EnumMap;
import java.util.Map;

/**
 * Hands the module's push events to the open screens: one listener for each PushType. An event's
 * data carries the user it is about ("userId") and, for user notices, their kind ("notifyType").
 */
public final class PushManager {
    public static final String KEY_USER_ID = "userId";

    public static final String KEY_NOTIFY_TYPE = "notifyType";

    private static final PushManager INSTANCE = new PushManager();

    private final Map<PushType, PushEventListener> listeners = new EnumMap<PushType, PushEventListener>(PushType.class);

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(PushType type, PushEventListener listener) {
        listeners.put(type, listener);
    }

    public synchronized void unregister(PushType type) {
        listeners.remove(type);
    }

    /** Tells every registered screen of an event. */
    public void dispatch(NotificationType type, Bundle data) {
        PushEventListener[] targets;
        synchronized (this) {
            targets = listeners.values().toArray(new PushEventListener[0]);
        }
        for (PushEventListener listener : targets) {
            listener.onPushEvent(type, data);
        }
    }

    public long getUserId(Bundle data) {
        return data == null ? -1L : data.getLong(KEY_USER_ID, -1L);
    }

    public int getNotifyType(Bundle data) {
        return data == null ? -1 : data.getInt(KEY_NOTIFY_TYPE, -1);
    }
}
