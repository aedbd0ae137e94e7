package com.huawei.bone.ui.setting;

import android.content.DialogInterface;

/**
 * Forgets the closed lead time dialog, so the next tap builds it anew.
 */
class AheadDismissListener implements DialogInterface.OnDismissListener {

    private final SmartAlarmClockActivity activity;

    AheadDismissListener(SmartAlarmClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.aheadTimeDialog = null;
    }
}
