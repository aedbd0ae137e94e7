package com.huawei.sns.ui.chat.assistant;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.sns.logic.chat.assistant.AssistantLoader;
import com.huawei.sns.model.chat.Assistant;

/**
 * The assistant chat's handler: the assistant's details once read (bound to the title and menu),
 * a fetch's outcome, and the clearing of a chat's messages (obj: its user id).
 */
class MessageTimeoutHandler extends Handler {
    /** The server answered the fetch: arg1 is 0 or its error code. */
    static final int MSG_FETCHED = 4002;
    /** The fetch did not reach the server. */
    static final int MSG_NETWORK_ERROR = 4003;
    /** The messages of a chat were cleared (obj: the chat's id). */
    static final int MSG_CLEAR_CHAT = 4004;

    private final AssistantChatActivity activity;

    MessageTimeoutHandler(AssistantChatActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case AssistantLoader.MSG_LOADED:
                activity.bindAssistant((Assistant) msg.obj);
                break;
            case MSG_FETCHED:
                if (msg.arg1 == 0) {
                    new AssistantLoader(this).load(activity.chatTargetId);
                } else {
                    activity.showRequestError(msg.arg1);
                }
                break;
            case MSG_NETWORK_ERROR:
                activity.showNetworkError();
                break;
            case MSG_CLEAR_CHAT:
                if (msg.obj instanceof Long) {
                    activity.clearChatIfCurrent((Long) msg.obj);
                }
                break;
            default:
                break;
        }
    }
}
