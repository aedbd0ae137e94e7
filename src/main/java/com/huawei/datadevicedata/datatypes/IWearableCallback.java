package com.huawei.datadevicedata.datatypes;

/**
 * Hears a B1 or B2 band's connection through the wearable service (2 connected).
 */
public interface IWearableCallback {

    void onConnectionStateChanged(int deviceType, int state);
}
