/*
 * Turns each change notice from ChatContentObserver into a fresh query of the forward list's
 * conversations, on the main thread.
 */
package com.huawei.sns.ui.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.sns.ui.group.ChatContentObserver;

/**
 * The forward list's handler: the conversations changed, so they are read again.
 */
class FragmentHandler extends Handler {
    private final TransmitListFragment fragment;

    FragmentHandler(TransmitListFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Skipped when the fragment is detached or its query handler is not set yet, since the
        // query needs both.
        if (msg.what == ChatContentObserver.MSG_CHANGED && fragment.isAdded() && fragment.queryHandler != null) {
            fragment.queryThreads();
        }
    }
}
