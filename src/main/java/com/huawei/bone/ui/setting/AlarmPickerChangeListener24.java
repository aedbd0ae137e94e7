package com.huawei.bone.ui.setting;

import com.huawei.common.view.wheel.WheelChangeListener;
import com.huawei.common.view.wheel.WheelView;

/**
 * Follows the alarm editor's time wheels (24-hour form); the picked time is read from them when the
 * alarm is saved, so a turn only redraws the wheel.
 */
class AlarmPickerChangeListener24 implements WheelChangeListener {

    AlarmPickerChangeListener24(MultAlarmClockSettingActivity activity) {
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        wheel.invalidate();
    }
}
