/*
 * Handles the "yes" button of the alarm editor's unsaved-changes prompt: the dialog closes, then
 * saveClock stores the alarm, and saveClock decides whether the editor then closes.
 */
package com.huawei.bone.ui.setting;

import android.content.DialogInterface;

/**
 * Saves the edited alarm when leaving with unsaved changes.
 */
class SaveDialogYesListener implements DialogInterface.OnClickListener {

    private final MultAlarmClockSettingActivity activity;

    SaveDialogYesListener(MultAlarmClockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.saveClock();
    }
}
