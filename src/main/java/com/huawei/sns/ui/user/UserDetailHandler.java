/*
 * Dispatches the user detail screen's messages to UserDetailActivity methods by their what code.
 * The activity is held weakly, and a message that arrives after it is collected, or while it is
 * finishing, is dropped. The server info and delete answers count arg1 0 as success; the add and
 * invite answers compare arg1 with FriendAddRequest.OK.
 */
package com.huawei.sns.ui.user;

import android.os.Handler;
import android.os.Message;

import com.huawei.android.sns.R;
import com.huawei.sns.logic.group.request.FriendAddRequest;
import com.huawei.sns.logic.message.MessageLoader;
import com.huawei.sns.model.user.User;
import com.huawei.sns.model.user.UserNotifyNote;
import com.huawei.sns.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The user detail screen's handler: the kept user (38), the server's info (37), the request notes
 * (40), a push for the user (1200), changes of the kept users, and the answers to add, invite and
 * delete.
 */
class UserDetailHandler extends Handler {
    /**
     * Weak, so messages still waiting in the queue do not keep a closed activity alive.
     */
    private final WeakReference<UserDetailActivity> ref;

    /**
     * No looper is given, so the handler binds to the looper of the thread that constructs it.
     */
    UserDetailHandler(UserDetailActivity activity) {
        this.ref = new WeakReference<UserDetailActivity>(activity);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        UserDetailActivity activity = ref.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 38:
                activity.onUserLoaded((User) msg.obj);
                break;
            case 37:
                // arg1 carries the error code; a non-zero code goes to onRequestError, and the
                // user object is then ignored.
                if (msg.arg1 == 0) {
                    activity.mergeUser((User) msg.obj);
                } else {
                    activity.onRequestError(msg.arg1);
                }
                break;
            case 40:
                activity.setNotifyNotes((List<UserNotifyNote>) msg.obj);
                break;
            case 1200:
            // A push for the user and a change of the kept users both only reload the notes.
            case FriendObserver.MSG_CHANGED:
                activity.loadNotifyNotes();
                break;
            case FriendAddRequest.FRIEND_ADDED:
                if (msg.arg1 == FriendAddRequest.OK) {
                    activity.onFriendAdded();
                } else if (msg.arg1 == FriendAddRequest.NO_NETWORK) {
                    ToastUtil.show(activity, R.string.sns_no_network);
                } else {
                    activity.onAddFailedCode(msg.arg1);
                }
                break;
            case FriendAddRequest.INVITED:
                if (msg.arg1 == FriendAddRequest.OK) {
                    activity.onInvited();
                } else {
                    // Invite failures share the error path of the server info request.
                    activity.onRequestError(msg.arg1);
                }
                break;
            case MessageLoader.FRIEND_DELETED:
                if (msg.arg1 == 0) {
                    activity.onUserDeleted();
                } else {
                    ToastUtil.show(activity, R.string.sns_server_failed);
                }
                break;
            default:
                break;
        }
    }
}
