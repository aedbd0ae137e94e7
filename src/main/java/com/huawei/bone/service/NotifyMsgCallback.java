package com.huawei.bone.service;

import com.huawei.common.util.LogUtil;
import com.huawei.sdk.api.ResultCallback;

/**
 * Logs the band's answer to a prompt (flight, train, reminder, weather).
 */
class NotifyMsgCallback implements ResultCallback {

    private final PhoneService service;

    NotifyMsgCallback(PhoneService service) {
        this.service = service;
    }

    @Override
    public void onResult(int errorCode, Object data) {
        LogUtil.info(service.context, "PhoneService", "postPromptMsg onResult errorCode = " + errorCode);
    }
}
