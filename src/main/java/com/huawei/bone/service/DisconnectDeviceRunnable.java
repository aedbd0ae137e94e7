package com.huawei.bone.service;

/**
 * Breaks the link to a connected health device.
 */
class DisconnectDeviceRunnable implements Runnable {

    private final PhoneService service;

    DisconnectDeviceRunnable(PhoneService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.disconnectDeviceInternal();
    }
}
