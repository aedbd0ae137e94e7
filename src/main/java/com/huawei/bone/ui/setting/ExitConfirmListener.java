package com.huawei.bone.ui.setting;

import android.content.DialogInterface;

/**
 * Leaves the app update screen during a download: the download is cancelled and the screen closes.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {

    private final AppUpdateActivity activity;

    ExitConfirmListener(AppUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.cancelDownload();
        activity.finish();
    }
}
