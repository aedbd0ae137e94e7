package com.huawei.af500.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands each message of a band screen's handler to the screen's onMessageReceived, on the main
 * thread.
 */
class MessageHandler extends Handler {

    private final BaseActivity activity;

    MessageHandler(BaseActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.onMessageReceived(msg);
    }
}
