package com.huawei.sns.ui.group;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.sns.logic.group.request.CreateGroupRequest;

/**
 * CreateGroupActivity's answers from the server: a created group opens; a failure closes the
 * wait dialog and says why.
 */
final class CreateGroupHandler extends Handler {
    private final CreateGroupActivity activity;

    CreateGroupHandler(CreateGroupActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        if (msg.what == CreateGroupRequest.MSG_CREATED) {
            activity.onGroupCreated((Long) msg.obj);
        } else if (msg.what == CreateGroupRequest.MSG_FAILED) {
            activity.dismissProgress();
            activity.handleCreateError(msg.arg1, msg.arg2);
        }
    }
}
