package com.huawei.bone.thirdpartyheath;

import android.widget.CompoundButton;

/**
 * The auto sync switch of the MyFitnessPal screen: stores the choice.
 */
class SyncSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final MyfitnesspalSettingActivity activity;

    SyncSwitchListener(MyfitnesspalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.syncSwitch.setSyncEnabled(isChecked);
    }
}
