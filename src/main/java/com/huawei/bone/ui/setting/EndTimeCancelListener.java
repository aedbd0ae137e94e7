package com.huawei.bone.ui.setting;

import android.content.DialogInterface;

/**
 * Closes the reminder end time dialog without a change.
 */
class EndTimeCancelListener implements DialogInterface.OnClickListener {

    private final MovingRemindActivity activity;

    EndTimeCancelListener(MovingRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
