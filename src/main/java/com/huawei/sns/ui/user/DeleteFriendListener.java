package com.huawei.sns.ui.user;

import android.content.DialogInterface;

/** The confirm button of the delete dialog ends the friendship with the shown user. */
class DeleteFriendListener implements DialogInterface.OnClickListener {
    private final UserDetailActivity activity;

    DeleteFriendListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.getRequestSender().deleteFriend(activity.userId);
        }
    }
}
