package com.huawei.bone.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * UploadDataService's main thread side: when a run is done the service goes back to idle and
 * stops.
 */
class UploadMessageHandler extends Handler {

    static final int MSG_DONE = 1;

    private final UploadDataService service;

    UploadMessageHandler(UploadDataService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_DONE) {
            service.resetTaskState();
            service.stopSelf();
        }
    }
}
