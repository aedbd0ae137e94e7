package com.huawei.bone.sns.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.huawei.bone.util.UnitConverter;
import com.huawei.bone.view.WheelPicker;
import com.huawei.common.view.wheel.WheelChangeListener;
import com.huawei.common.view.wheel.WheelView;

/**
 * Follows the unit wheel of the height dialog: on centimetres the first wheel lists centimetres
 * and the inch wheel is hidden; on feet and inches the two wheels list feet and inches. The height
 * shown is carried over into the new unit.
 */
class HeightWheelListener implements WheelChangeListener {

    private static final int INCHES_PER_FOOT = 12;

    private final SNS_UserInfoActivity activity;

    private final LinearLayout inchLayout;

    private final String[] ftItems;

    private final String[] inItems;

    private final String[] cmItems;

    private int unit = -1;

    HeightWheelListener(SNS_UserInfoActivity activity, LinearLayout inchLayout, String[] ftItems, String[] inItems,
            String[] cmItems) {
        this.activity = activity;
        this.inchLayout = inchLayout;
        this.ftItems = ftItems;
        this.inItems = inItems;
        this.cmItems = cmItems;
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        WheelPicker picker = activity.heightPicker;
        int old = unit < 0 ? activity.userInfo.height_unit_type : unit;
        unit = picker.getUnitIndex();
        if (unit == old) {
            return;
        }
        if (unit == 0) {
            int inches = picker.getFirstValue() * INCHES_PER_FOOT + picker.getSecondValue();
            inchLayout.setVisibility(View.GONE);
            picker.setFirstData(cmItems, indexOf(cmItems, UnitConverter.inchToCm(inches)), false);
        } else {
            int inches = UnitConverter.cmToInch(picker.getFirstValue());
            inchLayout.setVisibility(View.VISIBLE);
            picker.setFirstData(ftItems, indexOf(ftItems, inches / INCHES_PER_FOOT), false);
            picker.setSecondData(inItems, indexOf(inItems, inches % INCHES_PER_FOOT), false);
        }
    }

    /** The position of the value in a list of consecutive numbers, kept within the list. */
    static int indexOf(String[] items, int value) {
        int index = value - Integer.parseInt(items[0]);
        return Math.max(0, Math.min(items.length - 1, index));
    }
}
