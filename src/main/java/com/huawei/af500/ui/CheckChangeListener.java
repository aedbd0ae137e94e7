/*
 * Writes the reminder switch's state into the band settings that the setting screen loaded;
 * nothing is written to storage here.
 */
package com.huawei.af500.ui;

import android.widget.CompoundButton;

/**
 * Turns the incoming-call reminder on (1) or off (0) in the band's settings.
 */
class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final IncomingRemindActivity activity;

    CheckChangeListener(IncomingRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The settings stay null until SettingActivity has loaded them; until then the change is
        // dropped.
        if (SettingActivity.currentSettings != null) {
            SettingActivity.currentSettings.setRemindSwitch(isChecked ? 1 : 0);
        }
    }
}
