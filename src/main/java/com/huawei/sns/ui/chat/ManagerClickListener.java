package com.huawei.sns.ui.chat;

import android.content.Intent;
import android.view.View;

/**
 * The group chat title's manager entry: opens the management of the group's members.
 */
class ManagerClickListener implements View.OnClickListener {
    private final GroupChatActivity activity;

    ManagerClickListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, DeleteGroupMemberActivity.class);
        intent.putExtra("groupId", activity.chatTargetId);
        activity.startActivity(intent);
    }
}
