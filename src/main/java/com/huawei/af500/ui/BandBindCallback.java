package com.huawei.af500.ui;

import com.huawei.health.device.service.BandManager;

/**
 * Passes the band's connection changes to a band screen's handler as CONNECTION_STATE messages.
 */
class BandBindCallback implements BandManager.Callback {

    private final BaseActivity activity;

    BandBindCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectionStateChanged(int state) {
        activity.handler.obtainMessage(MessageType.CONNECTION_STATE.getValue(), state, 0).sendToTarget();
    }
}
