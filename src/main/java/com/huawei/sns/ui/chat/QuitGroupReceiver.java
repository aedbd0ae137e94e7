package com.huawei.sns.ui.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "QUIT_GROUP_ACTION": the user left (or was removed from) a group; the group's chat closes. A
 * broadcast without "groupId" closes any group chat.
 */
class QuitGroupReceiver extends BroadcastReceiver {
    private final GroupChatActivity activity;

    QuitGroupReceiver(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"QUIT_GROUP_ACTION".equals(intent.getAction())) {
            return;
        }
        long groupId = intent.getLongExtra("groupId", activity.chatTargetId);
        if (groupId == activity.chatTargetId) {
            activity.finish();
        }
    }
}
