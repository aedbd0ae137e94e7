package com.huawei.bone.sns.view;

import com.huawei.af500.wheel.WheelDateAdapter;
import com.huawei.common.view.wheel.WheelView;

import java.util.Calendar;

/**
 * The birthday wheels of the profile screen (year, month, day): the date wheels of
 * WheelDateAdapter, whose years run from MIN_YEAR to MAX_YEAR (this year).
 */
public class BirthdayPicker extends WheelDateAdapter {

    public static final int MIN_YEAR = 1900;

    public static final int MAX_YEAR = Calendar.getInstance().get(Calendar.YEAR);

    public BirthdayPicker(WheelView yearWheel, WheelView monthWheel, WheelView dayWheel) {
        super(yearWheel, monthWheel, dayWheel);
    }
}
