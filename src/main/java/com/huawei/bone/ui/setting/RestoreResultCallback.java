/*
 * Receives the band link's reply when the phone-lost alert ends and writes either outcome to the
 * debug log under the alert's tag; nothing else reacts to the result.
 */
package com.huawei.bone.ui.setting;

import com.huawei.common.util.LogUtil;
import com.huawei.datadevicedata.callback.DataListener;

/**
 * The band link's answer when the phone-lost alert ends; only logged.
 */
class RestoreResultCallback implements DataListener {

    RestoreResultCallback(PhoneLostAlertDialog activity) {
    }

    @Override
    public void onSuccess(Object data) {
        LogUtil.debug("PhoneLostAlertDialog", "band still linked: " + data);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        LogUtil.debug("PhoneLostAlertDialog", "band not linked: " + errorMessage);
    }
}
