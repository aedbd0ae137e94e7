/*
 * Hands the self-update library's automatic check results to either BandUpdateService or
 * BandStUpdateService. Which one depends on the constructor used, and the field for the other
 * service stays null. A new version's name and application info are stored on the service before
 * its check time is updated.
 */
package com.huawei.af500.service;

import com.huawei.android.selfupdate.info.AppNewVersionInfo;
import com.huawei.android.selfupdate.thread.AppCheckNewVersionHandler;
import com.huawei.android.selfupdate.util.HwSelfUpdateUtility;

/**
 * The automatic check's answer: a new version is remembered for the download, and the check's
 * day is recorded whatever the answer, unless the check failed.
 */
class AutoCheckVersionHandler extends AppCheckNewVersionHandler {

    private final BandUpdateService bandService;

    private final BandStUpdateService stService;

    /**
     * Exactly one service field is non-null, and every callback branches on bandService alone.
     */
    AutoCheckVersionHandler(BandUpdateService service) {
        this.bandService = service;
        this.stService = null;
    }

    AutoCheckVersionHandler(BandStUpdateService service) {
        this.bandService = null;
        this.stService = service;
    }

    @Override
    public void handleNewVersion(AppNewVersionInfo info) {
        // The two services name the application-info field differently (appInfo and
        // applicationInfo), so each branch writes its own field.
        if (bandService != null) {
            bandService.currentVersionName = info.VERSION_NAME;
            bandService.appInfo = HwSelfUpdateUtility.getApplicationInfo();
            bandService.updateBandAutoCheckTime();
        } else {
            stService.currentVersionName = info.VERSION_NAME;
            stService.applicationInfo = HwSelfUpdateUtility.getApplicationInfo();
            stService.updateBandAutoCheckTime();
        }
    }

    @Override
    public void handleNoNewVersion() {
        if (bandService != null) {
            bandService.updateBandAutoCheckTime();
        } else {
            stService.updateBandAutoCheckTime();
        }
    }

    @Override
    public void handleCheckFailed(int reason) {
    }
}
