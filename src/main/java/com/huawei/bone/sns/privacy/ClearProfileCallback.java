package com.huawei.bone.sns.privacy;

import android.os.Bundle;

import com.huawei.bone.sns.manager.UserInfoServerCallBack;

/**
 * The cloud profile was overwritten with defaults: the profile kept here is erased as well, and the
 * avatar is replaced next.
 */
class ClearProfileCallback extends UserInfoServerCallBack {

    private final PrivacySettingActivity activity;

    ClearProfileCallback(PrivacySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void userinfoComplete(Bundle bundle) {
        if (bundle.getBoolean(SD_KEY_OK)) {
            activity.clearLocalUserData();
            activity.loadCloudInfo();
        } else {
            activity.showSyncFailure();
        }
    }

    @Override
    public void userinfoError(boolean downloadComplete, Bundle bundle) {
        activity.showSyncFailure();
    }
}
