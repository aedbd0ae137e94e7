package com.huawei.bone.service;

import com.huawei.wearable.api.callback.ConnectionStateListener;

/**
 * Links a device for a while (a health device of another type) for this client.
 */
class ConnectTempDeviceRunnable implements Runnable {

    private final PhoneService service;

    private final String macAddress;

    private final int type;

    private final ConnectionStateListener callback;

    ConnectTempDeviceRunnable(PhoneService service, String macAddress, int type, ConnectionStateListener callback) {
        this.service = service;
        this.macAddress = macAddress;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void run() {
        service.connectTempDeviceInternal(macAddress, type, callback);
    }
}
