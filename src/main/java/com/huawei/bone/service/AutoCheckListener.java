package com.huawei.bone.service;

import com.huawei.android.selfupdate.info.AppNewVersionInfo;

/**
 * The outcome of the daily check the app makes itself: the result (1 a new version, 0 none,
 * -1 failed) is broadcast, and a check that got an answer is not made again that day.
 */
class AutoCheckListener extends ManualCheckListener {

    AutoCheckListener(UpdateAppService service) {
        super(service);
    }

    @Override
    public void handleNewVersion(AppNewVersionInfo info) {
        remember(info);
        service.updateAppAutoCheckTime();
        service.clearAutoCheckRunning();
        service.broadcastAutoCheckResult(1);
    }

    @Override
    public void handleNoNewVersion() {
        service.updateAppAutoCheckTime();
        service.clearAutoCheckRunning();
        service.broadcastAutoCheckResult(0);
    }

    @Override
    public void handleCheckFailed(int reason) {
        service.clearAutoCheckRunning();
        service.broadcastAutoCheckResult(-1);
    }
}
