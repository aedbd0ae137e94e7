/*
 * Chains two band requests: the status reply's error code is logged, and only on SUCCESS does the
 * service go on to ask for the sport types.
 */
package com.huawei.bone.service;

import com.huawei.common.util.LogUtil;
import com.huawei.sdk.api.ResultCallback;

/**
 * After the band's status, asks which sport types it records.
 */
class DeviceStatusCallback implements ResultCallback {

    private final PhoneService service;

    DeviceStatusCallback(PhoneService service) {
        this.service = service;
    }

    @Override
    public void onResult(int errorCode, Object data) {
        LogUtil.info(service.context, "PhoneService", "requestDeviceStatus onResult errorCode = " + errorCode);
        if (errorCode == SUCCESS) {
            service.requestSportTypes();
        }
    }
}
