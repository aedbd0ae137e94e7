package com.huawei.sns.ui.conversation;

/** A reload that was held back by the 700 ms throttle. */
class ReloadConversationsTask implements Runnable {
    private final ConversationFragment fragment;

    ReloadConversationsTask(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.reloadConversations();
        }
    }
}
