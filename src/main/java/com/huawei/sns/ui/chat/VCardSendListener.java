package com.huawei.sns.ui.chat;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.huawei.sns.logic.nickname.NicknameManager;
import com.huawei.sns.model.chat.ChatMessage;
import com.huawei.sns.model.user.User;

/**
 * "Send" in the card dialog: a friend's card (content type 3, the friend's id as its content and
 * name as its remark) goes to the picked conversation, whose chat then opens.
 */
class VCardSendListener implements DialogInterface.OnClickListener {
    private final TransmitListFragment fragment;
    private final ChatMessage target;

    VCardSendListener(TransmitListFragment fragment, ChatMessage target) {
        this.fragment = fragment;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FragmentActivity activity = fragment.getActivity();
        User user = fragment.vCardUser;
        if (activity == null || user == null) {
            return;
        }
        String name = NicknameManager.getInstance().getDisplayName(user.nickname, user.alias);
        TransmitSendListener.send(target, 3, String.valueOf(user.userId), name);
        fragment.openChat(target.targetId, target.chatType, new Bundle());
        activity.finish();
    }
}
