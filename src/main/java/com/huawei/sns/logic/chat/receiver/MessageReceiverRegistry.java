package com.huawei.sns.logic.chat.receiver;

import android.app.Activity;

import com.huawei.sns.logic.chat.state.ChatStateTracker;

/**
 * Where the chat screen that receives incoming messages signs on when it comes to the front. The
 * screen is the one ChatStateTracker holds.
 */
public final class MessageReceiverRegistry {
    private static final MessageReceiverRegistry INSTANCE = new MessageReceiverRegistry();

    private MessageReceiverRegistry() {
    }

    public static MessageReceiverRegistry getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity) {
        ChatStateTracker.getInstance().setCurrentActivity(activity);
    }
}
