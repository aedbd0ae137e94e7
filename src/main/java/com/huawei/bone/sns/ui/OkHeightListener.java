package com.huawei.bone.sns.ui;

import android.content.DialogInterface;

import com.huawei.bone.sns.model.UserBasicInfo;
import com.huawei.bone.util.UnitConverter;

/**
 * The OK button of the height dialog: keeps the picked height in the unit picked (centimetres, or
 * feet and inches, kept as the total in inches) and the other unit converted, and shows it.
 */
class OkHeightListener implements DialogInterface.OnClickListener {

    private static final int INCHES_PER_FOOT = 12;

    private final SNS_UserInfoActivity activity;

    OkHeightListener(SNS_UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserBasicInfo info = activity.userInfo;
        int unit = activity.heightPicker.getUnitIndex();
        if (unit == 0) {
            info.height = activity.heightPicker.getFirstValue();
            info.height_ft = UnitConverter.cmToInch(info.height);
        } else {
            info.height_ft = activity.heightPicker.getFirstValue() * INCHES_PER_FOOT
                    + activity.heightPicker.getSecondValue();
            info.height = UnitConverter.inchToCm(info.height_ft);
        }
        info.height_unit_type = unit;
        SNS_UserInfoActivity.updateHeightText(activity);
        SNS_UserInfoActivity.markProfileChanged(activity);
        dialog.dismiss();
    }
}
