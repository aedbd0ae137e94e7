package com.huawei.bone.sns.privacy;

import android.os.Bundle;

import com.huawei.busenstack.cloud.callback.CloudCallback;

/**
 * After the profile was erased in the cloud: the default avatar is uploaded in place of the user's.
 */
class FetchAvatarCallback implements CloudCallback {

    private final PrivacySettingActivity activity;

    FetchAvatarCallback(PrivacySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values) {
        activity.uploadAvatar();
    }

    @Override
    public void onFailed(int errorCode) {
        activity.showSyncFailure();
    }
}
