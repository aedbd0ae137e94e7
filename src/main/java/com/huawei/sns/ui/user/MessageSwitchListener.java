package com.huawei.sns.ui.user;

import android.widget.CompoundButton;

/**
 * The new-message notification switch: stores the choice and shows or hides the detail settings.
 */
final class MessageSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final MessageSettingActivity activity;

    MessageSwitchListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.setShowPushNotification(isChecked);
        activity.setDetailVisible(isChecked);
    }
}
