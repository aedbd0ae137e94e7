/*
 * Stand-in for the band's SDK (com.huawei.sdk.api): the band is a device, so this plain stand-in
 * lets the app's code run without one. No band answers here: a connect ends disconnected.
 */

package com.huawei.sdk.api;

import android.bluetooth.BluetoothDevice;

/** What a scan for bands reports: each band seen, then the end of the scan. */
public interface ScanCallback {

    void onDeviceFound(BluetoothDevice device);

    void onScanFinished();
}
