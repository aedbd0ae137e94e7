package com.huawei.bone.service;

import com.huawei.wearable.api.device.manager.HealthConnectCallback;

/**
 * The link state of the health device (AF500, phone steps), handled as the band's.
 */
class ServiceHealthConnectCallback implements HealthConnectCallback {

    private final PhoneService service;

    ServiceHealthConnectCallback(PhoneService service) {
        this.service = service;
    }

    @Override
    public void onConnectionStateChanged(int state) {
        if (state == 2 || state == 3) {
            service.connectingDevice = false;
        }
        service.onDeviceConnectionStateChanged(state);
    }
}
