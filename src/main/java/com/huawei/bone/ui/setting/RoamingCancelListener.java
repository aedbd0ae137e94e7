/*
 * Handles the cancel button of the roaming warning shown before an app update download: it only
 * closes the dialog, so no download starts.
 */
package com.huawei.bone.ui.setting;

import android.content.DialogInterface;

/**
 * Gives up the download while roaming.
 */
class RoamingCancelListener implements DialogInterface.OnClickListener {

    private final AppUpdateActivity activity;

    RoamingCancelListener(AppUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
