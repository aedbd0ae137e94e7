/*
 * Handles answers on the main thread in a fixed order: a group change first, then the network and
 * result-code checks on arg1, and only then the payload. Every message is ignored once the screen
 * is closing.
 */
package com.huawei.sns.ui.chat;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.sns.logic.group.request.FriendAddRequest;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.ui.group.GroupMemberObserver;

import java.util.ArrayList;

/**
 * DeleteGroupMemberActivity's answers: 322 the members, 323 the group's info, 324 the removal
 * (which closes the screen with RESULT_OK); a change of the kept groups reloads the group's info.
 */
final class DeleteMemberHandler extends Handler {
    static final int GROUP_INFO = 323;
    static final int DELETE = 324;

    private final DeleteGroupMemberActivity activity;

    DeleteMemberHandler(DeleteGroupMemberActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        // The change notice carries no result code, so it returns before arg1 is read.
        if (msg.what == GroupMemberObserver.MSG_CHANGED) {
            activity.requestGroupInfo();
            return;
        }
        if (msg.what == DELETE) {
            // Removal ends the loading dialog whatever the outcome, so a failed removal does not
            // leave it open.
            activity.dismissLoading();
        }
        if (msg.arg1 == FriendAddRequest.NO_NETWORK) {
            activity.showNoNetworkToast();
            return;
        }
        // Failed member and info answers stay silent; only a failed removal shows its code through
        // showErrorToast.
        if (msg.arg1 != FriendAddRequest.OK) {
            if (msg.what == DELETE) {
                activity.showErrorToast(msg.arg1);
            }
            return;
        }
        // Only an OK answer gets here, so for a members message msg.obj holds the member list.
        if (msg.what == FriendAddRequest.MEMBERS) {
            activity.setMembers((ArrayList<GroupMember>) msg.obj);
        } else if (msg.what == DELETE) {
            activity.showDeletedToast();
            // RESULT_OK tells the calling screen that members were removed.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
