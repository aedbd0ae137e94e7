package com.huawei.bone.service;

import android.bluetooth.BluetoothAdapter;

import com.huawei.datadevicedata.datatypes.BleDeviceCallback;

/**
 * When Bluetooth comes on, a BLE band that is not linked is connected again.
 */
class ServiceBleDeviceCallback implements BleDeviceCallback {

    private final PhoneService service;

    ServiceBleDeviceCallback(PhoneService service) {
        this.service = service;
    }

    @Override
    public void onBluetoothStateChanged(int state) {
        if (state == BluetoothAdapter.STATE_ON && service.deviceType == 4) {
            service.tryConnectBleDeviceInternal(service.context, service.getConnectionStateInternal());
        }
    }
}
