/*
 * Closes the dialog the logic showed and, on success, updates the row at a follow-list index fixed
 * when the callback was made.
 */
package com.huawei.bone.sns.logic;

import com.huawei.bone.R;
import com.huawei.bone.sns.manager.PersonCallback;
import com.huawei.bone.sns.ui.base.ToastHelper;

/**
 * The server's answer to following a contact: the contact's row is marked as a friend.
 */
public class FollowInviteCallback implements PersonCallback<Boolean> {

    private final AddressListLogic logic;

    private final int position;

    public FollowInviteCallback(AddressListLogic logic, int position) {
        this.logic = logic;
        this.position = position;
    }

    @Override
    public void onSuccess(Boolean done) {
        logic.hideLoading();
        // The list may have been reloaded and shortened since, so an index past its end is
        // skipped.
        if (position < logic.followList.size()) {
            logic.followList.get(position).setIsFriend(true);
            logic.notifyChanged();
        }
    }

    @Override
    public void onFailure(int errorCode) {
        logic.hideLoading();
        // A failure only shows a network message; the row stays unchanged.
        ToastHelper.show(logic.context, R.string.connect_network);
    }
}
