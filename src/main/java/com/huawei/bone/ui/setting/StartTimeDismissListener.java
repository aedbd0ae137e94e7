package com.huawei.bone.ui.setting;

import android.content.DialogInterface;

/**
 * Forgets the closed start time dialog, so the next tap builds it anew.
 */
class StartTimeDismissListener implements DialogInterface.OnDismissListener {

    private final MovingRemindActivity activity;

    StartTimeDismissListener(MovingRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.startTimeDialog = null;
    }
}
