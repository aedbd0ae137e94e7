package com.huawei.bone.ui.setting;

import android.widget.CompoundButton;

/**
 * Turns counting steps with the phone on or off from its row on the settings home.
 */
class PhoneStepListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingMainActivity activity;

    PhoneStepListener(SettingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SelectDeviceActivity.setPhoneStepCounterState(activity, isChecked);
    }
}
