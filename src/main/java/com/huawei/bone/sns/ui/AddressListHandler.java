/*
 * This Handler is bound to the main looper, so a message sent from any thread updates the two
 * title views on the UI thread.
 */
package com.huawei.bone.sns.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.bone.R;
import com.huawei.bone.sns.logic.AddressListLoadTask;

/**
 * Shows how many contacts there are to follow and to invite once they are read.
 */
class AddressListHandler extends Handler {

    private final SNS_AddressListFriendActivity activity;

    AddressListHandler(SNS_AddressListFriendActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only MSG_LOADED is handled. arg1 holds the count to follow and arg2 the count to invite,
        // so arg1 3 and arg2 5 put 3 and 5 into the notices. A finishing screen is skipped.
        if (msg.what == AddressListLoadTask.MSG_LOADED && !activity.isFinishing()) {
            activity.followTitleTv.setText(activity.getString(R.string.sns_need_follow_friend_notice, msg.arg1));
            activity.inviteTitleTv.setText(activity.getString(R.string.sns_need_invite_friend_notice, msg.arg2));
        }
    }
}
