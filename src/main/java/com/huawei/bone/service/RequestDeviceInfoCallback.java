/*
 * Carries on the query chain: when the band answers the device-info request with success, the
 * service asks for the band's status. Any other error code is only logged.
 */
package com.huawei.bone.service;

import com.huawei.common.util.LogUtil;
import com.huawei.sdk.api.ResultCallback;

/**
 * After the band's info, asks for its status.
 */
class RequestDeviceInfoCallback implements ResultCallback {

    private final PhoneService service;

    RequestDeviceInfoCallback(PhoneService service) {
        this.service = service;
    }

    @Override
    public void onResult(int errorCode, Object data) {
        LogUtil.info(service.context, "PhoneService", "requestDeviceInfo onResult errorCode = " + errorCode);
        // apiUtils can be null by the time the answer arrives, and the status request is then
        // skipped.
        if (errorCode == SUCCESS && service.apiUtils != null) {
            service.requestDeviceStatus();
        }
    }
}
