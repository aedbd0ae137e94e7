/*
 * Dialog button handler that only dismisses the dialog, so the interval text, its tag and the time
 * pickers keep their values, unlike the OK path.
 */
package com.huawei.bone.ui.setting;

import android.content.DialogInterface;

/**
 * Closes the reminder interval dialog without a change.
 */
class IntervalCancelListener implements DialogInterface.OnClickListener {

    private final MovingRemindActivity activity;

    IntervalCancelListener(MovingRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
