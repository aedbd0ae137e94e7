package com.huawei.bone.thirdpartyheath;

/**
 * Asks for the WeChat connect ticket of the band, by its MAC address and else by its serial
 * number, and hands the answer ("" when none) to the activity's handler.
 */
class TicketRunnable implements Runnable {

    private final WeChatPublicConnectActivity activity;

    TicketRunnable(WeChatPublicConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String ticket = activity.getTicketByMac();
        if (ticket == null || ticket.length() == 0) {
            ticket = activity.getTicketBySn();
        }
        activity.sendTicketMessage(ticket == null ? "" : ticket);
    }
}
