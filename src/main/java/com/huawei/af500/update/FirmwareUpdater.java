package com.huawei.af500.update;

import android.content.Context;

/**
 * Updates the band's ST software through the update server: the check names the band's version and IMEI as
 * the package to check, and installing puts the downloaded file where the upgrade screens send
 * it from ("bt.hex", which the DFU screen hands to the DFU library).
 */
public class FirmwareUpdater extends UpdateChecker {

    public FirmwareUpdater(Context context) {
        super(context, "bt.hex");
    }

    public void autoCheck(com.huawei.android.selfupdate.thread.AppCheckNewVersionHandler handler) {
        checkNewVersion(handler);
    }

    public void manualCheck(com.huawei.android.selfupdate.thread.AppCheckNewVersionHandler handler) {
        checkNewVersionManually(handler);
    }

    public void download(com.huawei.android.selfupdate.thread.AppDownloadHandler handler) {
        downloadNewVersion(handler);
    }
}
