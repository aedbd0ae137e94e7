package com.huawei.bone.ui.setting;

import android.content.DialogInterface;

/**
 * Closes the smart alarm time dialog without a change.
 */
class AlarmCancelListener implements DialogInterface.OnClickListener {

    private final SmartAlarmClockActivity activity;

    AlarmCancelListener(SmartAlarmClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
