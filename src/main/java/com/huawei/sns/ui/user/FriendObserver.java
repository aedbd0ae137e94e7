package com.huawei.sns.ui.user;

import android.database.ContentObserver;
import android.os.Handler;

/** Tells the user detail screen's handler (MSG_CHANGED) when the kept users change. */
class FriendObserver extends ContentObserver {
    static final int MSG_CHANGED = 0x6001;

    private final Handler handler;

    FriendObserver(Handler handler) {
        super(handler);
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        handler.sendEmptyMessage(MSG_CHANGED);
    }
}
