/*
 * Writes the vibration switch state under shake_setting in the current account's preference store
 * on each change; nothing on the screen is touched here.
 */
package com.huawei.sns.ui.user;

import android.widget.CompoundButton;

import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.storage.preference.UserPreferenceStore;

/**
 * The vibration switch: stores whether new messages vibrate.
 */
final class ShakeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final MessageSettingActivity activity;

    ShakeSwitchListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        UserPreferenceStore.getInstance(AccountManager.getInstance().getAccountId()).putBoolean("shake_setting", isChecked);
    }
}
