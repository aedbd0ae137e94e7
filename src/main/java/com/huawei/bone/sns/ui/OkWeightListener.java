package com.huawei.bone.sns.ui;

import android.content.DialogInterface;

import com.huawei.bone.sns.model.UserBasicInfo;
import com.huawei.bone.util.UnitConverter;

/**
 * The OK button of the weight dialog: keeps the picked weight in the unit picked (kilograms or
 * pounds) and the other unit converted, and shows it.
 */
class OkWeightListener implements DialogInterface.OnClickListener {

    private final SNS_UserInfoActivity activity;

    OkWeightListener(SNS_UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserBasicInfo info = activity.userInfo;
        int unit = activity.weightPicker.getUnitIndex();
        if (unit == 0) {
            info.weight = activity.weightPicker.getFirstValue();
            info.weight_lb = UnitConverter.kgToLb(info.weight);
        } else {
            info.weight_lb = activity.weightPicker.getFirstValue();
            info.weight = UnitConverter.lbToKg(info.weight_lb);
        }
        info.weight_unit_type = unit;
        SNS_UserInfoActivity.updateWeightText(activity);
        SNS_UserInfoActivity.markProfileChanged(activity);
        dialog.dismiss();
    }
}
