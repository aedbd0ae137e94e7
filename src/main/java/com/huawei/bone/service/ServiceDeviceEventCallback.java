package com.huawei.bone.service;

import com.huawei.datadevicedata.callback.DeviceEventCallback;

/**
 * The band's own events: it looks for the phone (the phone-lost alert), or sends data on.
 */
class ServiceDeviceEventCallback implements DeviceEventCallback {

    private final PhoneService service;

    ServiceDeviceEventCallback(PhoneService service) {
        this.service = service;
    }

    @Override
    public void onPhoneLost(int deviceType) {
        service.showPhoneLostAlertDialog(service.context);
    }

    @Override
    public void onDataReceived(int deviceType, byte[] data) {
        service.broadcastDataReceived(data == null ? 0 : data.length, data);
    }
}
