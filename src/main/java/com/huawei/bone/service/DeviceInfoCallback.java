/*
 * Nothing of the band's reply is kept. Its error code and data, in their string form, go only to
 * the log under the PhoneService tag, through the service's context.
 */
package com.huawei.bone.service;

import com.huawei.common.util.LogUtil;
import com.huawei.sdk.api.ResultCallback;

/**
 * Logs the band's answer to a device info query.
 */
class DeviceInfoCallback implements ResultCallback {

    private final PhoneService service;

    DeviceInfoCallback(PhoneService service) {
        this.service = service;
    }

    @Override
    public void onResult(int errorCode, Object data) {
        LogUtil.info(service.context, "PhoneService", "queryDeviceInfo onResult errorCode = " + errorCode + ", data = " + data);
    }
}
