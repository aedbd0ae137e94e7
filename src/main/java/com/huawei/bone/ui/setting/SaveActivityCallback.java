package com.huawei.bone.ui.setting;

import com.huawei.common.util.LogUtil;
import com.huawei.datadevicedata.callback.DataListener;

/**
 * The band's answer to the moving reminder sent to it; only logged, since the reminder is
 * already saved on the phone.
 */
class SaveActivityCallback implements DataListener {

    SaveActivityCallback(MovingRemindActivity activity) {
    }

    @Override
    public void onSuccess(Object data) {
        LogUtil.debug("MovingRemindActivity", "reminder sent to the band");
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        LogUtil.debug("MovingRemindActivity", "sending the reminder failed: " + errorCode);
    }
}
