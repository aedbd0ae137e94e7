package com.huawei.bone.sns.privacy;

import android.view.View;

/**
 * The user confirmed erasing: the profile (ERASE_YOUR_PROFILE) or the fitness data in the cloud.
 */
class ClearDataOkListener implements View.OnClickListener {

    private final PrivacySettingActivity activity;

    private final String tag;

    ClearDataOkListener(PrivacySettingActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        activity.dismissClearDataDialog();
        activity.showWaitingDialog();
        if ("ERASE_YOUR_PROFILE".equals(tag)) {
            activity.clearCloudProfileData();
        } else {
            activity.loadCloudSettings();
        }
    }
}
