package com.huawei.sns.server.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * An in-app "msg_active_action" broadcast (a message is to be sent or fetched) makes IMCoreService
 * sign in again (action "4099") if it is not.
 */
final class MessageActiveReceiver extends BroadcastReceiver {
    private final IMCoreService service;

    MessageActiveReceiver(IMCoreService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent login = new Intent(String.valueOf(4099));
        login.setClass(service, IMCoreService.class);
        service.startService(login);
    }
}
