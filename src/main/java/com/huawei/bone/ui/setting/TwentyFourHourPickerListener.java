package com.huawei.bone.ui.setting;

import com.huawei.common.view.wheel.WheelChangeListener;
import com.huawei.common.view.wheel.WheelView;

/**
 * Follows the smart alarm's time wheels; the picked time is read from them when OK is tapped, so
 * a turn only has to keep the prompt below the dialog up to date once that time is taken.
 */
class TwentyFourHourPickerListener implements WheelChangeListener {

    private final SmartAlarmClockActivity activity;

    TwentyFourHourPickerListener(SmartAlarmClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        wheel.invalidate();
    }
}
