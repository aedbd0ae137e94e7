package com.huawei.bone.thirdpartyheath;

import java.util.TimerTask;

/**
 * Closes WeChatPublicConnectActivity's waiting dialog when no ticket came within 30 seconds.
 */
class DialogTimeoutTask extends TimerTask {

    private final WeChatPublicConnectActivity activity;

    DialogTimeoutTask(WeChatPublicConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(TicketHandler.MSG_TIMEOUT);
    }
}
