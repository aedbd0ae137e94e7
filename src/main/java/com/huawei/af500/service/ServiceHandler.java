package com.huawei.af500.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * While the band software downloads, the service keeps itself going: the progress message comes
 * back every second until the download ends.
 */
class ServiceHandler extends Handler {

    private final BandStUpdateService service;

    ServiceHandler(BandStUpdateService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == service.updateMessageId && service.downloading) {
            sendEmptyMessageDelayed(service.updateMessageId, 1000);
        }
    }
}
