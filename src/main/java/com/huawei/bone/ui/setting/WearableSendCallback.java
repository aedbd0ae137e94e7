package com.huawei.bone.ui.setting;

import com.huawei.common.util.LogUtil;
import com.huawei.datadevicedata.callback.DataListener;

/**
 * The band's answer to the goal (or the user info carrying it) sent from the goal screen; only
 * logged, since the goal is already saved on the phone.
 */
class WearableSendCallback implements DataListener {

    WearableSendCallback(SetGoalActivity activity) {
    }

    @Override
    public void onSuccess(Object data) {
        LogUtil.debug("SetGoalActivity", new String[] {"goal sent to the band"});
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        LogUtil.debug("SetGoalActivity", new String[] {"sending the goal failed: " + errorCode});
    }
}
