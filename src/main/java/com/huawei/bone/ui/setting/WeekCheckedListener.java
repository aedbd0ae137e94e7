package com.huawei.bone.ui.setting;

import android.widget.CompoundButton;

/**
 * Keeps at least one day chosen for an alarm: unchecking the last day checks it again.
 */
class WeekCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final MultAlarmClockSettingActivity activity;

    WeekCheckedListener(MultAlarmClockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked && activity.isWeekEmpty()) {
            buttonView.setChecked(true);
        }
    }
}
