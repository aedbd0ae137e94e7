package com.huawei.bone.service;

import com.huawei.common.util.LogUtil;
import com.huawei.sdk.api.ResultCallback;

/**
 * Logs the band's answer to a notification; a notification the band took is no longer pending.
 */
class PromptMsgExtCallback implements ResultCallback {

    private final PhoneService service;

    PromptMsgExtCallback(PhoneService service) {
        this.service = service;
    }

    @Override
    public void onResult(int errorCode, Object data) {
        LogUtil.info(service.context, "PhoneService", "postPromptMsgExt onResult errorCode = " + errorCode);
        if (errorCode == SUCCESS) {
            service.pendingPromptMsg = null;
        }
    }
}
