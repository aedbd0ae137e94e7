package com.huawei.bone.ui.setting;

import com.huawei.datadevicedata.datatypes.DeviceDataCallback;

/**
 * Hears how bonding with the chosen band ends: connected (2) moves the guide on to its details,
 * a failed link (3) shows the pairing as failed.
 */
class BondStateCallback implements DeviceDataCallback {

    private final BLiteGuideActivity activity;

    BondStateCallback(BLiteGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectionState(int state) {
        UiHandler handler = BLiteGuideActivity.uiHandler;
        if (handler == null || activity.isFinishing()) {
            return;
        }
        if (2 == state) {
            handler.removeMessages(UiHandler.MSG_CONNECT_TIMEOUT);
            handler.sendEmptyMessage(UiHandler.MSG_CONNECTED);
        } else if (3 == state) {
            handler.removeMessages(UiHandler.MSG_CONNECT_TIMEOUT);
            handler.sendEmptyMessage(UiHandler.MSG_CONNECT_TIMEOUT);
        }
    }
}
