/*
 * On confirmation the logic's data is cleared first and only then is the activity told. That way
 * onNewFriendsChanged already sees an empty list.
 */
package com.huawei.bone.sns.ui;

import android.content.DialogInterface;

import com.huawei.bone.sns.logic.NewFriendXListViewLogic;

/**
 * The user confirmed clearing the new friends: the list is emptied.
 */
class ClearFriendsListener implements DialogInterface.OnClickListener {

    private final SNS_NewFriendActivity activity;

    private final NewFriendXListViewLogic logic;

    ClearFriendsListener(SNS_NewFriendActivity activity, NewFriendXListViewLogic logic) {
        this.activity = activity;
        this.logic = logic;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        logic.clearData();
        activity.onNewFriendsChanged();
    }
}
