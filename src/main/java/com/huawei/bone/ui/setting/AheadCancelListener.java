package com.huawei.bone.ui.setting;

import android.content.DialogInterface;

/**
 * Closes the smart alarm lead time dialog without a change.
 */
class AheadCancelListener implements DialogInterface.OnClickListener {

    private final SmartAlarmClockActivity activity;

    AheadCancelListener(SmartAlarmClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
