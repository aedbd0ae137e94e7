package com.huawei.sns.ui.chat;

/**
 * Opens or closes the bottom panel once the keyboard has gone.
 */
class SendDelayedRunnable implements Runnable {
    private final GroupChatActivity activity;

    SendDelayedRunnable(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.toggleAttachPanel();
        }
    }
}
