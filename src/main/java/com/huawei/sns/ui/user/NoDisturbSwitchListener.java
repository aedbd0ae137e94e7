/*
 * Writes the switch state under no_disturb_setting in the current account's preference store and
 * leaves the screen alone.
 */
package com.huawei.sns.ui.user;

import android.widget.CompoundButton;

import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.storage.preference.UserPreferenceStore;

/**
 * The do-not-disturb switch: stores it; the screen follows through its preference listener.
 */
final class NoDisturbSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final MessageSettingActivity activity;

    NoDisturbSwitchListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The store is looked up by account id on each change, so the value goes to whichever
        // account is current at that moment.
        UserPreferenceStore.getInstance(AccountManager.getInstance().getAccountId()).putBoolean("no_disturb_setting", isChecked);
    }
}
