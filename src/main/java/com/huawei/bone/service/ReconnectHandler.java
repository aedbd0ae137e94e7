package com.huawei.bone.service;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the reconnects of a BLE band (message 3: arg1 the type, obj the device) off the main
 * thread.
 */
class ReconnectHandler extends Handler {

    private final PhoneService service;

    ReconnectHandler(PhoneService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 3) {
            service.reconnectBLEDeviceDelay(msg.arg1, 3, (BluetoothDevice) msg.obj);
        }
    }
}
