package com.huawei.sns.ui.conversation;

import android.database.ContentObserver;
import android.os.Handler;

/** A change of users, assistants, messages or conversations reloads the conversation list. */
class ConversationContentObserver extends ContentObserver {
    private final ConversationFragment fragment;

    ConversationContentObserver(ConversationFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (fragment.isAdded()) {
            fragment.reloadConversations();
        }
    }
}
