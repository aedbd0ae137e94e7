package com.huawei.sns.ui.group;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches the conversations and tells the screen's handler (MSG_CHANGED) when they change.
 */
public class ChatContentObserver extends ContentObserver {
    public static final int MSG_CHANGED = 0x5002;

    private final Handler handler;

    public ChatContentObserver(Handler handler) {
        super(handler);
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (handler != null) {
            handler.sendEmptyMessage(MSG_CHANGED);
        }
    }
}
