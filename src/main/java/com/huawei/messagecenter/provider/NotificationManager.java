package com.huawei.messagecenter.provider;

import android.content.Context;

/**
 * Shows the message center's new messages as notifications while the message center service runs.
 * init starts it with the service and releaseInstance ends it.
 */
public final class NotificationManager {

    private static NotificationManager instance;

    private final Context context;

    private NotificationManager(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new NotificationManager(context.getApplicationContext());
        }
    }

    public static synchronized NotificationManager getInstance(Context context) {
        init(context);
        return instance;
    }

    public static synchronized void releaseInstance() {
        instance = null;
    }

    public static synchronized boolean isRunning() {
        return instance != null;
    }
}
