package com.huawei.bone.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * UploadDataService's worker thread. Message 1 uploads the sleep and sport file; the cloud
 * stand-in (see CloudProvider) takes it at once, so the data is downloaded next. Message 6
 * downloads the data, which ends the run.
 */
class UploadWorkHandler extends Handler {

    static final int MSG_UPLOAD_FILE = 1;

    static final int MSG_DOWNLOAD_DATA = 6;

    private final UploadDataService service;

    UploadWorkHandler(UploadDataService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_UPLOAD_FILE) {
            service.downloadData();
        } else if (msg.what == MSG_DOWNLOAD_DATA) {
            service.messageHandler.sendEmptyMessage(UploadMessageHandler.MSG_DONE);
        }
    }
}
