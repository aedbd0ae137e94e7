package com.huawei.datadevicedata.callback;

import android.bluetooth.BluetoothDevice;

/**
 * Hears the bands that a device scan finds.
 */
public interface IDeviceDataListener {

    /** A band answered the scan. */
    void onDeviceFound(BluetoothDevice device);
}
