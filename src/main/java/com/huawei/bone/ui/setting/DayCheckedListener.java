package com.huawei.bone.ui.setting;

import android.widget.CompoundButton;

/**
 * Colours a day of the moving reminder as it is chosen or not; with no day left the reminder is
 * turned off.
 */
class DayCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final MovingRemindActivity activity;

    DayCheckedListener(MovingRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (activity.switchButton.isChecked()) {
            activity.updateButtonColor(buttonView);
            if (activity.isNoDaySelected()) {
                activity.switchButton.setChecked(false);
            }
        }
    }
}
