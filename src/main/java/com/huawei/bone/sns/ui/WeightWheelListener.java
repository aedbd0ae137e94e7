package com.huawei.bone.sns.ui;

import com.huawei.bone.util.UnitConverter;
import com.huawei.bone.view.WheelPicker;
import com.huawei.common.view.wheel.WheelChangeListener;
import com.huawei.common.view.wheel.WheelView;

/**
 * Follows the unit wheel of the weight dialog: the first wheel lists kilograms or pounds as the
 * unit picked, with the weight shown carried over into the new unit.
 */
class WeightWheelListener implements WheelChangeListener {

    private final SNS_UserInfoActivity activity;

    private final String[] kgItems;

    private final String[] lbItems;

    private int unit = -1;

    WeightWheelListener(SNS_UserInfoActivity activity, String[] kgItems, String[] lbItems) {
        this.activity = activity;
        this.kgItems = kgItems;
        this.lbItems = lbItems;
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        WheelPicker picker = activity.weightPicker;
        int old = unit < 0 ? activity.userInfo.weight_unit_type : unit;
        unit = picker.getUnitIndex();
        if (unit == old) {
            return;
        }
        if (unit == 0) {
            int kg = UnitConverter.lbToKg(picker.getFirstValue());
            picker.setFirstData(kgItems, HeightWheelListener.indexOf(kgItems, kg), false);
        } else {
            int lb = UnitConverter.kgToLb(picker.getFirstValue());
            picker.setFirstData(lbItems, HeightWheelListener.indexOf(lbItems, lb), false);
        }
    }
}
