package com.huawei.messagecenter.logic;

import android.content.Context;

/**
 * Schedules the message center's background work for as long as the message center service runs.
 * init starts it with the service and releaseInstance ends it.
 */
public final class ServiceScheduler {

    private static ServiceScheduler instance;

    private final Context context;

    private ServiceScheduler(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new ServiceScheduler(context.getApplicationContext());
        }
    }

    public static synchronized ServiceScheduler getInstance(Context context) {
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
