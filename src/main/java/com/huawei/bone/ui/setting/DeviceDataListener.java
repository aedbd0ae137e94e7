package com.huawei.bone.ui.setting;

import android.bluetooth.BluetoothDevice;
import android.os.Message;

import com.huawei.datadevicedata.callback.IDeviceDataListener;

/**
 * Hands each band the pairing guide's scan finds to its handler, which lists it while the scan
 * runs.
 */
class DeviceDataListener implements IDeviceDataListener {

    private final BLiteGuideActivity activity;

    DeviceDataListener(BLiteGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {
        UiHandler handler = BLiteGuideActivity.uiHandler;
        if (handler == null || device == null || activity.scanStatus != BLiteGuideActivity.START_SCAN) {
            return;
        }
        Message msg = handler.obtainMessage(UiHandler.MSG_DEVICE_FOUND, device);
        handler.sendMessage(msg);
    }
}
