package com.huawei.bone.thirdpartyheath;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * Message 1 carries the connect ticket: the dialog closes, and a ticket (the address of the
 * QR code page) is opened in the browser, where WeChat scans it; without one the user is told
 * it failed. Message 2 is the dialog's time out.
 */
class TicketHandler extends Handler {

    static final int MSG_TICKET = 1;

    static final int MSG_TIMEOUT = 2;

    private final WeChatPublicConnectActivity activity;

    TicketHandler(WeChatPublicConnectActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissConnectDialog();
        if (msg.what != MSG_TICKET) {
            return;
        }
        String ticket = msg.obj instanceof String ? ((String) msg.obj).trim() : "";
        if (ticket.startsWith("http")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ticket));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, com.huawei.bone.R.string.wechat_connect_failed,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
