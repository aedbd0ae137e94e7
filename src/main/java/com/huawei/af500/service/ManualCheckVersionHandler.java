package com.huawei.af500.service;

import android.text.format.Formatter;

import com.huawei.android.selfupdate.info.AppNewVersionInfo;
import com.huawei.android.selfupdate.thread.AppCheckNewVersionHandler;
import com.huawei.android.selfupdate.util.HwSelfUpdateUtility;
import com.huawei.common.util.DeviceUtil;

/**
 * The check the user asked for: its answer goes to the screen as state 101, with result 0 and the
 * new version's description, 1 for no new version, or 2 when the check failed. The band software's
 * newest version and size are kept for the about screen.
 */
class ManualCheckVersionHandler extends AppCheckNewVersionHandler {

    private final BandUpdateService bandService;

    private final BandStUpdateService stService;

    ManualCheckVersionHandler(BandUpdateService service) {
        this.bandService = service;
        this.stService = null;
    }

    ManualCheckVersionHandler(BandStUpdateService service) {
        this.bandService = null;
        this.stService = service;
    }

    @Override
    public void handleNewVersion(AppNewVersionInfo info) {
        if (bandService != null) {
            bandService.currentVersionName = info.VERSION_NAME;
            bandService.appInfo = HwSelfUpdateUtility.getApplicationInfo();
        } else {
            stService.currentVersionName = info.VERSION_NAME;
            stService.applicationInfo = HwSelfUpdateUtility.getApplicationInfo();
            DeviceUtil.setNewBandSoftwareVersion(stService.context, info.VERSION,
                    Formatter.formatFileSize(stService.context, info.BYTESIZE));
        }
        broadcast(0, info.DESCRIPTION == null ? "" : info.DESCRIPTION);
    }

    @Override
    public void handleNoNewVersion() {
        if (stService != null) {
            DeviceUtil.setNewBandSoftwareVersion(stService.context, null, "");
        }
        broadcast(1, "");
    }

    @Override
    public void handleCheckFailed(int reason) {
        broadcast(2, "");
    }

    private void broadcast(int result, String content) {
        if (bandService != null) {
            bandService.broadcastManualCheckState(101, result, content);
        } else {
            stService.broadcastManualCheckState(101, result, content);
        }
    }
}
