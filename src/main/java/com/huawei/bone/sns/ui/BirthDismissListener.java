package com.huawei.bone.sns.ui;

import android.content.DialogInterface;

/**
 * Lets the next tap on the birth row open a new dialog once this one is gone.
 */
class BirthDismissListener implements DialogInterface.OnDismissListener {

    private final SNS_UserInfoActivity activity;

    BirthDismissListener(SNS_UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        SNS_UserInfoActivity.clearBirthDialog(activity);
    }
}
