package com.huawei.af500.ui;

import android.content.DialogInterface;

/**
 * Cancels the firmware download: the finished file is then not installed.
 */
class DownloadCancelListener implements DialogInterface.OnClickListener {

    private final AboutActivity activity;

    DownloadCancelListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.downloadCancelled = true;
        activity.dismissDialogs();
    }
}
