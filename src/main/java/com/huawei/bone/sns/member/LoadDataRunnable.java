package com.huawei.bone.sns.member;

import com.huawei.bone.sns.member.data.MemberDataHelper;

/**
 * Reads the membership off the main thread and hands it to the screen's handler.
 */
class LoadDataRunnable implements Runnable {

    private final MemberActivity activity;

    LoadDataRunnable(MemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.memberInfo = new MemberDataHelper(activity.context).getMemberData();
        activity.handler.sendEmptyMessage(MemberHandler.MSG_MEMBER_LOADED);
    }
}
