package com.huawei.sns.ui.user;

import android.widget.CompoundButton;

/**
 * The verify switch of PrivacySettingActivity: a change is saved to the server.
 */
final class VerifySwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final PrivacySettingActivity activity;

    VerifySwitchListener(PrivacySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.saveSettings();
    }
}
