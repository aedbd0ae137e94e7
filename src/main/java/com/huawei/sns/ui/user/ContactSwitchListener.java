package com.huawei.sns.ui.user;

import android.widget.CompoundButton;

/**
 * The contact switch of PrivacySettingActivity: a change is saved to the server.
 */
final class ContactSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final PrivacySettingActivity activity;

    ContactSwitchListener(PrivacySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.saveSettings();
    }
}
