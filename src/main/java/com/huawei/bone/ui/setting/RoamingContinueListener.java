package com.huawei.bone.ui.setting;

import android.content.DialogInterface;

/**
 * Downloads the new app version although the phone is roaming.
 */
class RoamingContinueListener implements DialogInterface.OnClickListener {

    private final AppUpdateActivity activity;

    RoamingContinueListener(AppUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startDownload();
    }
}
