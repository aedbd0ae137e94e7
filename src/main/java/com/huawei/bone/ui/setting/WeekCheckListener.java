package com.huawei.bone.ui.setting;

import android.widget.CompoundButton;

/**
 * Colours a day of the smart alarm as it is chosen or not.
 */
class WeekCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final SmartAlarmClockActivity activity;

    WeekCheckListener(SmartAlarmClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.updateCheckBoxTextColor(buttonView);
    }
}
