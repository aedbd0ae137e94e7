package com.huawei.sns.ui.group;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches the kept groups or group members and tells the screen's handler (MSG_CHANGED) when they
 * change.
 */
public class GroupMemberObserver extends ContentObserver {
    public static final int MSG_CHANGED = 0x5001;

    private final Handler handler;

    public GroupMemberObserver(Handler handler) {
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
