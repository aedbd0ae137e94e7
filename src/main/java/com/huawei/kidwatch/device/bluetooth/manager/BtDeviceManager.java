package com.huawei.kidwatch.device.bluetooth.manager;

import android.content.Context;

/**
 * Holds the kids' watch that the app is paired with over Bluetooth.
 */
public final class BtDeviceManager {

    private static BtDeviceManager instance;

    private final KidWatchBtDevice currentDevice = new KidWatchBtDevice();

    private BtDeviceManager() {
    }

    public static synchronized BtDeviceManager getInstance(Context context) {
        if (instance == null) {
            instance = new BtDeviceManager();
        }
        return instance;
    }

    public KidWatchBtDevice getCurrentDevice() {
        return currentDevice;
    }
}
