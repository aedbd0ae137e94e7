package com.huawei.bone.ui.setting;

import android.os.Bundle;

import com.huawei.busenstack.cloud.callback.CloudCallback;
import com.huawei.common.util.LogUtil;

/**
 * The cloud's answer to marking the user's goal as set; only logged.
 */
class AttributeCloudCallback implements CloudCallback {

    AttributeCloudCallback(SetGoalActivity activity) {
    }

    @Override
    public void onComplete(Bundle values) {
        LogUtil.debug("SetGoalActivity", new String[] {"set goal attribute done"});
    }

    @Override
    public void onFailed(int errorCode) {
        LogUtil.debug("SetGoalActivity", new String[] {"set goal attribute failed: " + errorCode});
    }
}
