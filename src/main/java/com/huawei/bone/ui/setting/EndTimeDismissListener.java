package com.huawei.bone.ui.setting;

import android.content.DialogInterface;

/**
 * Forgets the closed end time dialog, so the next tap builds it anew.
 */
class EndTimeDismissListener implements DialogInterface.OnDismissListener {

    private final MovingRemindActivity activity;

    EndTimeDismissListener(MovingRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.endTimeDialog = null;
    }
}
