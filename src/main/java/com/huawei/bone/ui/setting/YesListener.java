package com.huawei.bone.ui.setting;

import android.content.DialogInterface;

/**
 * Downloads the band's new firmware although the phone is roaming.
 */
class YesListener implements DialogInterface.OnClickListener {

    private final FirmwareUpgradeActivityNew activity;

    YesListener(FirmwareUpgradeActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startDownloadFirmware();
    }
}
