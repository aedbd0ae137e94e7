package com.huawei.bone.thirdpartyheath;

import android.view.View;

/**
 * The connect button: shows the waiting dialog and asks for the connect ticket of the band.
 */
class ConnectClickListener implements View.OnClickListener {

    private final WeChatPublicConnectActivity activity;

    ConnectClickListener(WeChatPublicConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showConnectDialog();
        activity.startTicketThread();
    }
}
