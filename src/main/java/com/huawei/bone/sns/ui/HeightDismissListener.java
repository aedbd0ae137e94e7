package com.huawei.bone.sns.ui;

import android.content.DialogInterface;

/**
 * Lets the next tap on the height row open a new dialog once this one is gone.
 */
class HeightDismissListener implements DialogInterface.OnDismissListener {

    private final SNS_UserInfoActivity activity;

    HeightDismissListener(SNS_UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        SNS_UserInfoActivity.clearHeightDialog(activity);
    }
}
