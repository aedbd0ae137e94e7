package com.huawei.bone.ui.setting;

import android.content.DialogInterface;

/**
 * Stays on the app update screen and lets the download go on.
 */
class ExitCancelListener implements DialogInterface.OnClickListener {

    ExitCancelListener(AppUpdateActivity activity) {
    }

    /** Stays on the band update screen and lets the download or install go on. */
    ExitCancelListener(FirmwareUpgradeActivityNew activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
