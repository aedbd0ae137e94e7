package com.huawei.bone.service;

import com.huawei.common.util.LogUtil;
import com.huawei.sdk.api.ResultCallback;

/**
 * Logs the band's answer to the list of sport types it shows.
 */
class MotionListCallback implements ResultCallback {

    private final PhoneService service;

    MotionListCallback(PhoneService service) {
        this.service = service;
    }

    @Override
    public void onResult(int errorCode, Object data) {
        LogUtil.info(service.context, "PhoneService", "sendMotionList onResult errorCode = " + errorCode);
    }
}
