package com.huawei.bone.service.utils;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.huawei.sdk.api.DeviceApi;
import com.huawei.sdk.api.ScanCallback;

/**
 * The service's BLE steps on the band SDK: scan for the band, connect it, and mark the next sync
 * as the first.
 */
public final class ApiUtils {

    private static volatile boolean firstSync;

    private ApiUtils() {
    }

    public static void scanDevice(Context context, int type, DeviceApi api, ScanCallback callback) {
        DeviceApi deviceApi = api != null ? api : DeviceApi.getInstance(context);
        deviceApi.scanDevice(type, callback);
    }

    public static void connectBLEDevice(Context context, DeviceApi api, int type, BluetoothDevice device) {
        DeviceApi deviceApi = api != null ? api : DeviceApi.getInstance(context);
        deviceApi.initDevice(type);
        deviceApi.connectDevice(type);
    }

    /** The next sync reads all the band holds, not only what is new. */
    public static void prepareFirstSync() {
        firstSync = true;
    }

    /** Whether this sync is the first, which it is only once. */
    public static synchronized boolean takeFirstSync() {
        boolean first = firstSync;
        firstSync = false;
        return first;
    }
}
