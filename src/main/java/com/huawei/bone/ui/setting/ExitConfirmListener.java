package com.huawei.bone.ui.setting;

import android.content.DialogInterface;

/**
 * Leaves the app update screen during a download: the download is cancelled and the screen closes.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {

    private final AppUpdateActivity activity;

    private final FirmwareUpgradeActivityNew firmwareActivity;

    ExitConfirmListener(AppUpdateActivity activity) {
        this.activity = activity;
        this.firmwareActivity = null;
    }

    /** Leaves the band update screen: a download is cancelled, an install on the band too. */
    ExitConfirmListener(FirmwareUpgradeActivityNew activity) {
        this.activity = null;
        this.firmwareActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (firmwareActivity != null) {
            if (firmwareActivity.bandUpdateStatus == 3) {
                firmwareActivity.cancelDownloadFirmware();
            } else if (firmwareActivity.bandUpdateStatus == 5) {
                firmwareActivity.cancelUpdate();
            }
            firmwareActivity.finish();
            return;
        }
        activity.cancelDownload();
        activity.finish();
    }
}
