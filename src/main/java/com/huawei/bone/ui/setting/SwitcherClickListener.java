package com.huawei.bone.ui.setting;

import android.content.DialogInterface;

/**
 * Closes the reminder start time dialog without a change.
 */
class SwitcherClickListener implements DialogInterface.OnClickListener {

    private final MovingRemindActivity activity;

    SwitcherClickListener(MovingRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
