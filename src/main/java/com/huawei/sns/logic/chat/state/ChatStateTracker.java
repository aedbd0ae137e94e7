/*
 * Holds one process-wide weak reference to the last activity given to setCurrentActivity, so the
 * tracker never keeps that activity alive. Both methods lock the singleton; reads return null
 * before any set or once the activity is collected.
 */
package com.huawei.sns.logic.chat.state;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The chat screen in front (the last one resumed), held weakly.
 */
public final class ChatStateTracker {
    private static final ChatStateTracker INSTANCE = new ChatStateTracker();

    /**
     * Starts as a reference to null, so the get never meets a null field.
     */
    private WeakReference<Activity> current = new WeakReference<Activity>(null);

    private ChatStateTracker() {
    }

    public static ChatStateTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void setCurrentActivity(Activity activity) {
        current = new WeakReference<Activity>(activity);
    }

    public synchronized Activity getCurrentActivity() {
        return current.get();
    }
}
