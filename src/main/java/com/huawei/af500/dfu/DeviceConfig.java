package com.huawei.af500.dfu;

/**
 * The band that the upload screen sends the firmware to.
 */
class DeviceConfig {

    String deviceAddress;

    String deviceName;

    DeviceConfig(DfuActivity activity) {
    }

    String getDeviceAddress() {
        return deviceAddress;
    }

    String getDeviceName() {
        return deviceName;
    }
}
