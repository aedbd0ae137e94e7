package com.huawei.bone.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

/**
 * The share thread of Share2HealthService: a message reports the records to share as started
 * and then finished, by the local broadcasts its ShareReceiver hears.
 */
class ShareHandler extends Handler {

    static final int MSG_SHARE = 1;

    private final Share2HealthService service;

    ShareHandler(Share2HealthService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_SHARE) {
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(service.context);
            manager.sendBroadcast(new Intent("action_share_data_start"));
            manager.sendBroadcast(new Intent("action_share_data_finish"));
        }
    }
}
