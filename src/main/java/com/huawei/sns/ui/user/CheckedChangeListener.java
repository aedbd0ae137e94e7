package com.huawei.sns.ui.user;

import android.widget.CompoundButton;

/**
 * The enter-to-send switch of ChatSettingActivity: each change is stored for the account.
 */
final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final ChatSettingActivity activity;

    CheckedChangeListener(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.saveEnterSendSetting(isChecked);
    }
}
