/*
 * Writes the sound switch state under ring_setting in the current account's preference store on
 * every change; the store is looked up by account id at that moment.
 */
package com.huawei.sns.ui.user;

import android.widget.CompoundButton;

import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.storage.preference.UserPreferenceStore;

/**
 * The sound switch: stores whether new messages ring.
 */
final class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final MessageSettingActivity activity;

    SoundSwitchListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        UserPreferenceStore.getInstance(AccountManager.getInstance().getAccountId()).putBoolean("ring_setting", isChecked);
    }
}
