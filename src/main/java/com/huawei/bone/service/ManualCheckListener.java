package com.huawei.bone.service;

import com.huawei.android.selfupdate.info.AppNewVersionInfo;
import com.huawei.common.util.DeviceUtil;

/**
 * The outcome of a version check the user asked for: a new version is reported as state 12
 * (its size and version) and its change log is fetched; no new version or a failure as state 11.
 */
class ManualCheckListener extends com.huawei.android.selfupdate.e.a {

    final UpdateAppService service;

    ManualCheckListener(UpdateAppService service) {
        this.service = service;
    }

    @Override
    public void handleNewVersion(AppNewVersionInfo info) {
        remember(info);
        service.broadcastManualCheckState(12, (int) info.BYTESIZE, info.VERSION);
        service.fetchChangeLog();
    }

    /** Keeps the version found, also as the newest known app version code that the app reads. */
    final void remember(AppNewVersionInfo info) {
        service.pendingVersion = info.VERSION_NAME;
        service.currentVersionCode = info.VERSION_CODE;
        service.updateUrl = info.URL;
        DeviceUtil.setNewAppVersionCode(service.appContext, info.VERSION_CODE);
    }

    @Override
    public void handleNoNewVersion() {
        service.broadcastCheckState(11, 0);
    }

    /** Reason 0 is no answer (a network error, result 1); any other an unknown error (3). */
    @Override
    public void handleCheckFailed(int reason) {
        service.broadcastCheckState(11, reason == 0 ? 1 : 3);
    }
}
