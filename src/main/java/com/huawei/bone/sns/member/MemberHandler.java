package com.huawei.bone.sns.member;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the membership on the main thread once it is read; with none kept the screen stays as it
 * is.
 */
class MemberHandler extends Handler {

    static final int MSG_MEMBER_LOADED = 1;

    private final MemberActivity activity;

    MemberHandler(MemberActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_MEMBER_LOADED && activity.memberInfo != null && !activity.isFinishing()) {
            activity.updateMemberView();
        }
    }
}
