/*
 * Routes results posted to the user selector back onto that screen. Loaded friends, the selected
 * count, the outcome of contact matching, group creation and friend invitation each map to calls
 * on the activity. The handler holds the activity only weakly and drops every message once the
 * activity is gone or finishing, so late results from background work never touch a closed screen.
 * A created group either opens its chat or, when the activity carries a message type, receives a
 * shared message or a forward.
 */
package com.huawei.sns.ui.user;

import android.os.Handler;
import android.os.Message;

import com.huawei.android.sns.R;
import com.huawei.sns.logic.group.manager.GroupManager;
import com.huawei.sns.logic.group.request.CreateGroupRequest;
import com.huawei.sns.logic.group.request.FriendAddRequest;
import com.huawei.sns.logic.sync.SyncManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.chat.MessageType;
import com.huawei.sns.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The user selector's handler: the loaded users, the chosen count, the contact match, the created
 * group (opened, or sent the message to) and the invitation of members.
 */
class UserSelectorHandler extends Handler {
    /**
     * Weak, so a queued message cannot keep a closed selector alive.
     */
    private final WeakReference<UserSelectorActivity> ref;

    UserSelectorHandler(UserSelectorActivity activity) {
        this.ref = new WeakReference<UserSelectorActivity>(activity);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        UserSelectorActivity activity = ref.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case LoadCallback.MSG_FRIENDS_LOADED:
                activity.refreshList((ArrayList<User>) msg.obj);
                break;
            case ItemClickListener.MSG_SELECTED_COUNT:
                activity.updateSelectedCount(msg.obj);
                break;
            case SyncManager.MSG_MATCH_CONTACTS_SUCCESS:
                activity.dismissMatchContactDialog();
                activity.showFriendList();
                break;
            case SyncManager.MSG_MATCH_CONTACTS_FAILED:
                activity.dismissMatchContactDialog();
                activity.showNoNetworkLayout();
                break;
            case CreateGroupRequest.MSG_CREATED:
                activity.dismissLoading();
                // obj holds the new group's id as a Long.
                onGroupCreated(activity, ((Long) msg.obj).longValue());
                break;
            case CreateGroupRequest.MSG_FAILED:
                activity.dismissLoading();
                // arg1 is the failure kind; for anything but a network error, arg2 holds the code
                // that is shown.
                if (msg.arg1 == CreateGroupRequest.ERR_NETWORK) {
                    activity.showNetworkError();
                } else {
                    activity.showCreateGroupError(msg.arg2);
                }
                break;
            case FriendAddRequest.INVITED:
                activity.dismissLoading();
                // Only a successful invitation closes the selector; failures leave it open.
                if (msg.arg1 == FriendAddRequest.OK) {
                    ToastUtil.show(activity, R.string.sns_have_invited);
                    activity.finish();
                } else if (msg.arg1 == FriendAddRequest.NO_NETWORK) {
                    activity.showNetworkError();
                } else {
                    activity.showErrorByCode(msg.arg1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Without a message type the new group's chat opens. Otherwise the group is looked up locally,
     * or a bare Group with only its id is made when the lookup returns null, before sharing or
     * forwarding.
     */
    private static void onGroupCreated(UserSelectorActivity activity, long groupId) {
        MessageType type = activity.getMsgType();
        if (type == null) {
            activity.startGroupChat(groupId);
            return;
        }
        Group group = GroupManager.getInstance().getGroup(groupId);
        if (group == null) {
            group = new Group();
            group.groupId = groupId;
        }
        // A shared message is sent by group id and the selector closes here; any other type hands
        // the group to transmitToGroup.
        if (type == MessageType.ShareMsg) {
            activity.sendSharedMessage(groupId, 2);
            activity.showSentToast();
            activity.finish();
        } else {
            activity.transmitToGroup(group, null);
        }
    }
}
