package com.huawei.bone.ui.setting;

import android.content.DialogInterface;

/**
 * Stays on the firmware upgrade screen: the upgrade goes on.
 */
class CancelDialogListener implements DialogInterface.OnClickListener {

    CancelDialogListener(FirmwareUpgradeActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
