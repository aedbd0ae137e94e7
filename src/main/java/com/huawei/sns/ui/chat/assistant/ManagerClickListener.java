/*
 * Opens the user details screen for the chat's assistant when the title's manager button is
 * tapped.
 */
package com.huawei.sns.ui.chat.assistant;

import android.content.Intent;
import android.view.View;

/**
 * The title's manager button: opens the assistant's details.
 */
class ManagerClickListener implements View.OnClickListener {
    private final AssistantChatActivity activity;

    ManagerClickListener(AssistantChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.huawei.sns.ui.user.UserDetailActivity");
        // The details screen is named only by its class name, and it takes the user id from the
        // "bundleKeyUserId" extra.
        intent.putExtra("bundleKeyUserId", activity.chatTargetId);
        activity.startActivity(intent);
    }
}
