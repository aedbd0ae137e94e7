package com.huawei.sns.ui.chat;

/**
 * Runs after the chat's name was looked up, found or not (or the look-up failed): tells the
 * screen's handler, which gives a chat without a name its default title.
 */
class SessionErrorCallback implements Runnable {
    private final ChatRecordActivity activity;

    SessionErrorCallback(ChatRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(ChatRecordHandler.MSG_SESSION_DONE);
    }
}
