package com.huawei.sns.ui.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.android.sns.R;
import com.huawei.sns.model.chat.MessageItem;

import java.util.ArrayList;

/**
 * The chat record screen's handler: the chat's messages once read (MSG_DATA), the chat's name
 * (MSG_TITLE), and the end of the name's look-up (MSG_SESSION_DONE), which leaves a chat without
 * a name titled "no nickname".
 */
class ChatRecordHandler extends Handler {
    static final int MSG_DATA = 1;
    static final int MSG_TITLE = 2;
    static final int MSG_SESSION_DONE = 3;

    private final ChatRecordActivity activity;
    private boolean titled;

    ChatRecordHandler(ChatRecordActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case MSG_DATA:
                activity.showChatData((ArrayList<MessageItem>) msg.obj);
                break;
            case MSG_TITLE:
                titled = true;
                activity.setTitle((String) msg.obj);
                break;
            case MSG_SESSION_DONE:
                if (!titled) {
                    activity.setTitle(R.string.sns_no_nickname);
                }
                break;
            default:
                break;
        }
    }
}
