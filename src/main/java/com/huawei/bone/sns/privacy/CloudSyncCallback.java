package com.huawei.bone.sns.privacy;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.bone.service.UploadDataService;
import com.huawei.busenstack.cloud.callback.CloudCallback;
import com.huawei.common.util.DeviceUtil;

/**
 * The cloud's answer to the fitness-data sync switch: when it took the change, the switch is kept,
 * and turned on the band days go up.
 */
class CloudSyncCallback implements CloudCallback {

    private final PrivacySettingActivity activity;

    private final boolean checkStatus;

    CloudSyncCallback(PrivacySettingActivity activity, boolean checkStatus) {
        this.activity = activity;
        this.checkStatus = checkStatus;
    }

    @Override
    public void onComplete(Bundle values) {
        activity.handler.removeCallbacks(activity.syncTimeoutTask);
        DeviceUtil.setCloudSwitch(activity, checkStatus);
        if (checkStatus) {
            activity.startService(new Intent(activity, UploadDataService.class));
        }
        activity.dismissWaitingDialog();
    }

    @Override
    public void onFailed(int errorCode) {
        activity.showSyncFailure();
    }
}
