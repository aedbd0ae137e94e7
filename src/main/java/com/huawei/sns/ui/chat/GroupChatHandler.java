package com.huawei.sns.ui.chat;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.sns.logic.net.request.GroupRequest;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.storage.db.ThreadContract;
import com.huawei.sns.ui.group.ChatContentObserver;
import com.huawei.sns.ui.group.GroupMemberObserver;
import com.huawei.sns.util.log.LogUtil;

/**
 * The group chat's handler: the group's info (tokens 328, and 329 when asked again of the server)
 * or the error that came instead; a change of the group's members (asks the server again); a
 * change of the conversations (a group conversation that is gone had its messages cleared).
 */
class GroupChatHandler extends Handler {
    static final int GROUP_INFO = 328;
    static final int GROUP_INFO_REFRESH = 329;

    private final GroupChatActivity activity;

    GroupChatHandler(GroupChatActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case GROUP_INFO:
            case GROUP_INFO_REFRESH:
                if (msg.arg1 == GroupRequest.OK && msg.obj instanceof Group) {
                    activity.updateGroup((Group) msg.obj);
                } else if (msg.arg1 != GroupRequest.OK) {
                    activity.handleError(msg.arg1);
                }
                break;
            case GroupMemberObserver.MSG_CHANGED:
                activity.refreshGroupInfo();
                break;
            case ChatContentObserver.MSG_CHANGED:
                if (!conversationExists()) {
                    activity.clearChatData(Long.valueOf(activity.chatTargetId));
                }
                break;
            default:
                LogUtil.debug("GroupChatHandler", "message " + msg.what, false);
                break;
        }
    }

    private boolean conversationExists() {
        Cursor cursor = activity.getContentResolver().query(ThreadContract.CONTENT_URI, new String[] {"_id"},
                "user_id = ? AND chat_type = 2", new String[] {String.valueOf(activity.chatTargetId)}, null);
        if (cursor == null) {
            return true;
        }
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }
}
