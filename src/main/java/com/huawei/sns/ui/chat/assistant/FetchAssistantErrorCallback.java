package com.huawei.sns.ui.chat.assistant;

import android.os.Handler;

/**
 * Runs on the main thread after an assistant fetch: a fetch that did not reach the server shows
 * the network error, one the server refused its error, and a good one has the stored assistant
 * read and shown.
 */
class FetchAssistantErrorCallback implements Runnable {
    private final AssistantChatActivity activity;

    FetchAssistantErrorCallback(AssistantChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Handler handler = activity.timeoutHandler;
        if (handler == null || activity.isFinishing()) {
            return;
        }
        Integer result = FetchAssistantTask.takeResult(activity);
        if (result == null) {
            handler.sendEmptyMessage(MessageTimeoutHandler.MSG_NETWORK_ERROR);
        } else {
            handler.sendMessage(handler.obtainMessage(MessageTimeoutHandler.MSG_FETCHED, result, 0));
        }
    }
}
