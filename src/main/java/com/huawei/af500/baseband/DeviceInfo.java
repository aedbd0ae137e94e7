package com.huawei.af500.baseband;

/**
 * The band that the baseband upgrade dialog sends the firmware to.
 */
class DeviceInfo {

    String address;

    String name;

    DeviceInfo(ST_DfuDialogActivity activity) {
    }

    String getAddress() {
        return address;
    }

    String getName() {
        return name;
    }
}
