package com.huawei.datadevicedata.callback;

/** Events the band raises on its own: it looks for the phone, or sends data. */
public interface DeviceEventCallback {

    void onPhoneLost(int deviceType);

    void onDataReceived(int deviceType, byte[] data);
}
