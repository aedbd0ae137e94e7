package com.huawei.bone.ui.setting;

import android.content.DialogInterface;

/**
 * Forgets the closed alarm time dialog, so the next tap builds it anew.
 */
class AlarmDismissListener implements DialogInterface.OnDismissListener {

    private final SmartAlarmClockActivity activity;

    AlarmDismissListener(SmartAlarmClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.alarmTimeDialog = null;
    }
}
