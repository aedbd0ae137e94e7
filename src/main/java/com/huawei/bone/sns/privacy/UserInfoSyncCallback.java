package com.huawei.bone.sns.privacy;

import android.os.Bundle;

import com.huawei.busenstack.cloud.callback.CloudCallback;
import com.huawei.common.util.DeviceUtil;

/**
 * The cloud's answer to the profile sync switch: when it took the change, the switch is kept and
 * the wait ends; otherwise the change counts as failed.
 */
class UserInfoSyncCallback implements CloudCallback {

    private final PrivacySettingActivity activity;

    private final boolean checkStatus;

    UserInfoSyncCallback(PrivacySettingActivity activity, boolean checkStatus) {
        this.activity = activity;
        this.checkStatus = checkStatus;
    }

    @Override
    public void onComplete(Bundle values) {
        activity.handler.removeCallbacks(activity.syncTimeoutTask);
        DeviceUtil.setCloudUserInfoSwitch(activity, checkStatus);
        activity.dismissWaitingDialog();
    }

    @Override
    public void onFailed(int errorCode) {
        activity.showSyncFailure();
    }
}
