package com.huawei.bone.sns.privacy;

import android.view.View;

/**
 * The user kept the data: the question goes away.
 */
class ClearDataCancelListener implements View.OnClickListener {

    private final PrivacySettingActivity activity;

    ClearDataCancelListener(PrivacySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissClearDataDialog();
    }
}
