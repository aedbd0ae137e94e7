package com.huawei.bone.ui.setting;

import android.content.DialogInterface;

/**
 * Stays on the app update screen and lets the download go on.
 */
class ExitCancelListener implements DialogInterface.OnClickListener {

    private final AppUpdateActivity activity;

    ExitCancelListener(AppUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
