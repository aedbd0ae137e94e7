package com.huawei.bone.service;

import com.huawei.android.selfupdate.info.AppNewVersionInfo;

/**
 * The outcome of the automatic band firmware check: the result (1 new, 0 none, -1 failed) is
 * broadcast, an answered check is not made again for three days, and the service stops.
 */
class AutoCheckHandler extends ManualCheckHandler {

    AutoCheckHandler(UpdateBandService service) {
        super(service);
    }

    @Override
    public void handleNewVersion(AppNewVersionInfo info) {
        service.updateBandAutoCheckTime();
        service.broadcastAutoCheckResult(1);
        service.stopSelf();
    }

    @Override
    public void handleNoNewVersion() {
        service.updateBandAutoCheckTime();
        service.broadcastAutoCheckResult(0);
        service.stopSelf();
    }

    @Override
    public void handleCheckFailed(int reason) {
        service.broadcastAutoCheckResult(-1);
        service.stopSelf();
    }
}
