package com.huawei.sns.ui.conversation;

import android.content.DialogInterface;

import com.huawei.sns.model.chat.ChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The long-press menu of a conversation. Its items are those of the set_conversation arrays: "mark
 * as read" when it has unread messages, "pin"/"unpin" unless it is an assistant's, then "delete".
 */
class MenuItemClickListener implements DialogInterface.OnClickListener {
    private static final int MARK_READ = 0;

    private static final int TOGGLE_PIN = 1;

    private static final int DELETE = 2;

    private final ConversationFragment fragment;

    private final ChatMessage message;

    MenuItemClickListener(ConversationFragment fragment, ChatMessage message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        List<Integer> actions = new ArrayList<Integer>();
        if (message.unreadCount > 0) {
            actions.add(MARK_READ);
        }
        if (message.subType != 1) {
            actions.add(TOGGLE_PIN);
        }
        actions.add(DELETE);
        if (which < 0 || which >= actions.size()) {
            return;
        }
        switch (actions.get(which)) {
            case MARK_READ:
                fragment.updateConversationStatus(message);
                break;
            case TOGGLE_PIN:
                fragment.runItemTask(message);
                break;
            default:
                fragment.removeConversation(message);
                break;
        }
    }
}
