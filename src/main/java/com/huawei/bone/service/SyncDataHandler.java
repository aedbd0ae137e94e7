package com.huawei.bone.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs each sync (message 0, arg1 the sync mode) on the sync thread.
 */
class SyncDataHandler extends Handler {

    private final PhoneService service;

    SyncDataHandler(PhoneService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            service.doSyncData(msg.arg1);
        }
    }
}
