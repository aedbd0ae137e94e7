package com.huawei.bone.ui.setting;

import android.view.View;

/**
 * The "add alarm" row under the alarm list.
 */
class AlarmLayoutClickListener implements View.OnClickListener {

    private final SettingAlarmActivity activity;

    AlarmLayoutClickListener(SettingAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onAddButtonClick();
    }
}
