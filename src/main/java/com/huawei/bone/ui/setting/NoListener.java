package com.huawei.bone.ui.setting;

import android.content.DialogInterface;

/**
 * Does not download while roaming: the download waits (a click starts it again).
 */
class NoListener implements DialogInterface.OnClickListener {

    private final FirmwareUpgradeActivityNew activity;

    NoListener(FirmwareUpgradeActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.bandUpdateStatus = 4;
    }
}
