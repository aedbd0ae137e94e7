package com.huawei.datadevicedata.datatypes;

/** Told when Bluetooth is turned on or off (BluetoothAdapter's STATE_ON, STATE_OFF, ...). */
public interface BleDeviceCallback {

    void onBluetoothStateChanged(int state);
}
