package com.huawei.bone.service;

import com.huawei.datadevicedata.datatypes.DeviceDataCallbackStub;

/**
 * The band SDK's link state: handled by the service and passed on to its remote clients.
 */
class ServiceConnectStatusCallback extends DeviceDataCallbackStub {

    private final PhoneService service;

    ServiceConnectStatusCallback(PhoneService service) {
        this.service = service;
    }

    @Override
    public void onConnectStatusChanged(int deviceType, String deviceIdentify, int status, int reason) {
        if (status == 2 || status == 3) {
            service.connectingDevice = false;
        }
        service.onDeviceConnectionStateChanged(status);
        service.broadcastRemoteConnectStatus(deviceType, deviceIdentify, status, reason);
    }
}
