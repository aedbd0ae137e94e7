package com.huawei.bone.ui.setting;

import android.content.DialogInterface;

/**
 * Leaves the firmware upgrade screen during an upgrade: it stops counting as upgrading and closes
 * (onDestroy lets go of the band).
 */
class ExitDialogListener implements DialogInterface.OnClickListener {

    private final FirmwareUpgradeActivity activity;

    ExitDialogListener(FirmwareUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        FirmwareUpgradeActivity.stopUpgrading(activity);
        activity.finish();
    }
}
