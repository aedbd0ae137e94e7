package com.huawei.bone.service;

import android.bluetooth.BluetoothDevice;

import com.huawei.sdk.api.ScanCallback;

/**
 * Once the band was seen, the scan is ended and the band connected.
 */
class FoundDeviceCallback implements ScanCallback {

    private final PhoneService service;

    private final BluetoothDevice device;

    FoundDeviceCallback(PhoneService service, BluetoothDevice device) {
        this.service = service;
        this.device = device;
    }

    @Override
    public void onDeviceFound(BluetoothDevice found) {
    }

    @Override
    public void onScanFinished() {
        service.doConnectBleDevice(service.context, service.deviceType, device);
    }
}
