/*
 * Handles the "no" button of the alarm editor's unsaved-changes prompt: the dialog closes first,
 * then the editor finishes without saving.
 */
package com.huawei.bone.ui.setting;

import android.content.DialogInterface;

/**
 * Leaves the alarm editor dropping the unsaved changes.
 */
class SaveDialogNoListener implements DialogInterface.OnClickListener {

    private final MultAlarmClockSettingActivity activity;

    SaveDialogNoListener(MultAlarmClockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
