package com.huawei.bone.ui.setting;

import com.huawei.datadevicedata.callback.DataListener;

/**
 * Hears whether Bluetooth could be opened for the pairing guide: once it is on the scan starts,
 * else the guide offers a retry.
 */
class BluetoothEnableCallback implements DataListener {

    private final BLiteGuideActivity activity;

    BluetoothEnableCallback(BLiteGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        BLiteGuideActivity.startScanDevice();
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        UiHandler handler = BLiteGuideActivity.uiHandler;
        if (handler != null && !activity.isFinishing()) {
            handler.removeMessages(UiHandler.MSG_BT_OPEN_FAILED);
            handler.sendEmptyMessage(UiHandler.MSG_BT_OPEN_FAILED);
        }
    }
}
