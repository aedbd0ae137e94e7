package com.huawei.sns.ui.user;

import android.widget.CompoundButton;

/**
 * The account switch of PrivacySettingActivity: a change is saved to the server.
 */
final class AccountSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final PrivacySettingActivity activity;

    AccountSwitchListener(PrivacySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.saveSettings();
    }
}
