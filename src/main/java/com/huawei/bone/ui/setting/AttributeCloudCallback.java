package com.huawei.bone.ui.setting;

import android.os.Bundle;

import com.huawei.busenstack.cloud.callback.CloudCallback;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;

/**
 * The cloud's answer to marking the user's goal as set: once stored, the goal counts as set, so it
 * is not sent again.
 */
class AttributeCloudCallback implements CloudCallback {

    private final SetGoalActivity activity;

    AttributeCloudCallback(SetGoalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values) {
        LogUtil.debug("SetGoalActivity", new String[] {"set goal attribute done"});
        DeviceUtil.setHasSetGoal(activity, true);
    }

    @Override
    public void onFailed(int errorCode) {
        LogUtil.debug("SetGoalActivity", new String[] {"set goal attribute failed: " + errorCode});
    }
}
