package com.huawei.bone.ui.setting;

import android.content.DialogInterface;

/**
 * Forgets the closed interval dialog, so the next tap builds it anew.
 */
class IntervalDismissListener implements DialogInterface.OnDismissListener {

    private final MovingRemindActivity activity;

    IntervalDismissListener(MovingRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.intervalDialog = null;
    }
}
