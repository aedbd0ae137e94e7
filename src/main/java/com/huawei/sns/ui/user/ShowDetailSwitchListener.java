/*
 * Passes every change of the switch to the activity's setShowMsgDetail, which does the storing;
 * this listener keeps no state of its own.
 */
package com.huawei.sns.ui.user;

import android.widget.CompoundButton;

/**
 * The message-detail switch: stores whether notifications show the message text.
 */
final class ShowDetailSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final MessageSettingActivity activity;

    ShowDetailSwitchListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.setShowMsgDetail(isChecked);
    }
}
