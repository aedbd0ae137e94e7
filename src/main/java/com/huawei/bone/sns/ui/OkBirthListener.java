package com.huawei.bone.sns.ui;

import android.content.DialogInterface;

import com.huawei.bone.sns.view.BirthdayPicker;

/**
 * The OK button of the birthday dialog: keeps the picked date as yyyyMMdd and shows it.
 */
class OkBirthListener implements DialogInterface.OnClickListener {

    private final SNS_UserInfoActivity activity;

    private final BirthdayPicker picker;

    OkBirthListener(SNS_UserInfoActivity activity, BirthdayPicker picker) {
        this.activity = activity;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.userInfo.birthday = String.valueOf(picker.getDate());
        SNS_UserInfoActivity.updateBirthdayText(activity);
        SNS_UserInfoActivity.markProfileChanged(activity);
        dialog.dismiss();
    }
}
