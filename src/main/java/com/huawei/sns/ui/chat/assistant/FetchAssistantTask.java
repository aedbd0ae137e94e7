package com.huawei.sns.ui.chat.assistant;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.huawei.sns.server.assistant.GetAssistantInfoRequest;
import com.huawei.sns.server.assistant.GetAssistantInfoResponse;
import com.huawei.sns.storage.db.DBConstants;
import com.huawei.sns.util.protocol.snsKit.SNSAgent;
import com.huawei.sns.util.protocol.snsKit.bean.ResponseBean;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Asks the assistant server for an assistant's menu, introduction and address (off the main
 * thread) and stores them in the assistants table. Its outcome (0, or the server's error code)
 * is kept for the screen's FetchAssistantErrorCallback; a fetch that did not reach the server
 * keeps none.
 */
class FetchAssistantTask implements Runnable {
    private static final Map<AssistantChatActivity, Integer> RESULTS = new WeakHashMap<AssistantChatActivity, Integer>();

    private final AssistantChatActivity activity;
    private final long userId;

    FetchAssistantTask(AssistantChatActivity activity, long userId) {
        this.activity = activity;
        this.userId = userId;
    }

    /** The outcome of the screen's last fetch, taken once; null when it did not reach the server. */
    static Integer takeResult(AssistantChatActivity activity) {
        synchronized (RESULTS) {
            return RESULTS.remove(activity);
        }
    }

    @Override
    public void run() {
        synchronized (RESULTS) {
            RESULTS.remove(activity);
        }
        GetAssistantInfoRequest request = new GetAssistantInfoRequest();
        request.account_id_ = userId;
        ResponseBean response = SNSAgent.sendSync(request);
        if (!(response instanceof GetAssistantInfoResponse) || response.responseCode != 0) {
            return;
        }
        GetAssistantInfoResponse info = (GetAssistantInfoResponse) response;
        if (info.errcode_ == 0) {
            store(info);
        }
        synchronized (RESULTS) {
            RESULTS.put(activity, info.errcode_);
        }
    }

    private void store(GetAssistantInfoResponse info) {
        ContentResolver resolver = activity.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("menu", info.menu_);
        values.put("introduction", info.introduction_);
        values.put("channel", info.channel_);
        String[] args = new String[] {String.valueOf(userId)};
        if (resolver.update(DBConstants.ASSISTANT_URI, values, "user_id = ?", args) == 0) {
            values.put("user_id", userId);
            resolver.insert(DBConstants.ASSISTANT_URI, values);
        }
    }
}
