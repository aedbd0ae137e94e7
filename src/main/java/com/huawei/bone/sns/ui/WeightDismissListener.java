package com.huawei.bone.sns.ui;

import android.content.DialogInterface;

/**
 * Lets the next tap on the weight row open a new dialog once this one is gone.
 */
class WeightDismissListener implements DialogInterface.OnDismissListener {

    private final SNS_UserInfoActivity activity;

    WeightDismissListener(SNS_UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        SNS_UserInfoActivity.clearWeightDialog(activity);
    }
}
