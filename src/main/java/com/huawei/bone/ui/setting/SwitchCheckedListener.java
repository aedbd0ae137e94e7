package com.huawei.bone.ui.setting;

import android.widget.CompoundButton;

/**
 * Turns the moving reminder on or off: its rows follow the switch, and turning it on with no day
 * chosen chooses today.
 */
class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final MovingRemindActivity activity;

    SwitchCheckedListener(MovingRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && activity.isNoDaySelected()) {
            activity.selectToday();
        }
        activity.setControlsEnabled(isChecked);
    }
}
