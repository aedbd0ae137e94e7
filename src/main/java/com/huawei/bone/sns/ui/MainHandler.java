/*
 * Finishes the friends activity when a message with what 1 arrives; any other message does
 * nothing.
 */
package com.huawei.bone.sns.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The friends screen's main-thread handler: message 1 closes the screen.
 */
class MainHandler extends Handler {

    private final SNS_MainActivity activity;

    MainHandler(SNS_MainActivity activity) {
        // Bound to the main looper, so finish runs on the UI thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.finish();
        }
    }
}
