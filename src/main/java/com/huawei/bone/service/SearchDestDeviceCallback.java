package com.huawei.bone.service;

import android.bluetooth.BluetoothDevice;

import com.huawei.sdk.api.ScanCallback;

/**
 * A scan for the bound band: when the band of the stored address is seen, it is connected.
 */
class SearchDestDeviceCallback implements ScanCallback {

    private final PhoneService service;

    private final String destMac;

    private final BluetoothDevice device;

    SearchDestDeviceCallback(PhoneService service, String destMac, BluetoothDevice device) {
        this.service = service;
        this.destMac = destMac;
        this.device = device;
    }

    @Override
    public void onDeviceFound(BluetoothDevice found) {
        if (found != null) {
            service.verifySearchDestDeviceToReconnect(destMac, device, found.getAddress());
        }
    }

    @Override
    public void onScanFinished() {
    }
}
