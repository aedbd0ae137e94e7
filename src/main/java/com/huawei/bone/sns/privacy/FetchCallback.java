package com.huawei.bone.sns.privacy;

import android.os.Bundle;
import android.widget.Toast;

import com.huawei.bone.R;
import com.huawei.busenstack.cloud.callback.CloudCallback;

/**
 * The cloud's answer to erasing the fitness data: the wait ends and the user is told how it went.
 */
class FetchCallback implements CloudCallback {

    private final PrivacySettingActivity activity;

    FetchCallback(PrivacySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values) {
        activity.dismissWaitingDialog();
        Toast.makeText(activity, R.string.music_management_operation_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailed(int errorCode) {
        activity.showSyncFailure();
    }
}
