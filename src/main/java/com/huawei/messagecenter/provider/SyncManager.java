package com.huawei.messagecenter.provider;

import android.content.Context;

/**
 * Keeps the message center's messages in step with the server while the message center service runs.
 * init starts it with the service and releaseInstance ends it.
 */
public final class SyncManager {

    private static SyncManager instance;

    private final Context context;

    private SyncManager(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new SyncManager(context.getApplicationContext());
        }
    }

    public static synchronized SyncManager getInstance(Context context) {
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
