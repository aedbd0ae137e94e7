/*
 * Handler of the group screen: it reacts to the outcome of leaving the group and to change notices
 * from GroupMemberObserver.
 */
package com.huawei.sns.ui.group;

import android.os.Handler;
import android.os.Message;

import com.huawei.sns.logic.request.group.GroupInfoRequest;
import com.huawei.sns.logic.request.group.GroupRequest;

import java.lang.ref.WeakReference;

/**
 * The group screen's handler: the answer to leaving the group, and changes of the kept groups.
 */
class GroupHandler extends Handler {
    /**
     * Held weakly so queued messages do not keep a closed activity alive; if the activity has been
     * collected or is finishing, the message is dropped.
     */
    private final WeakReference<GroupActivity> ref;

    /**
     * With no looper argument, the handler binds to the looper of the thread that constructs it.
     */
    GroupHandler(GroupActivity activity) {
        this.ref = new WeakReference<GroupActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        GroupActivity activity = ref.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (msg.what == GroupInfoRequest.QUIT) {
            activity.dismissProgress();
            // OK shows the result and closes the screen; NO_NETWORK shows a network error; any
            // other status goes to handleQuitError.
            if (msg.arg1 == GroupRequest.OK) {
                activity.showQuitResult();
                activity.finishAfterQuit();
            } else if (msg.arg1 == GroupRequest.NO_NETWORK) {
                activity.showNetworkError();
            } else {
                activity.handleQuitError(msg.arg1);
            }
        } else if (msg.what == GroupMemberObserver.MSG_CHANGED) {
            activity.onGroupUpdated();
        }
    }
}
