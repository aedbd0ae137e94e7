package com.huawei.sns.logic.manager;

import android.os.Handler;

/** Holds the home screen's handler, to which message events are posted. */
public final class MessageManager {
    private static final MessageManager INSTANCE = new MessageManager();
    private Handler handler;

    private MessageManager() {
    }

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setHandler(Handler handler) {
        this.handler = handler;
    }

    public synchronized Handler getHandler() {
        return handler;
    }
}
