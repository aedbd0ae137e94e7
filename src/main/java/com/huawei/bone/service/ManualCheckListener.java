package com.huawei.bone.service;

import com.huawei.android.selfupdate.info.AppNewVersionInfo;

/**
 * The outcome of a version check the user asked for: a new version is reported as state 12
 * (its size and name) and its change log is fetched; no new version or a failure as state 11.
 */
class ManualCheckListener extends com.huawei.android.selfupdate.e.a {

    final UpdateAppService service;

    ManualCheckListener(UpdateAppService service) {
        this.service = service;
    }

    @Override
    public void handleNewVersion(AppNewVersionInfo info) {
        service.pendingVersion = info.VERSION_NAME;
        service.currentVersionCode = info.VERSION_CODE;
        service.updateUrl = info.URL;
        service.broadcastManualCheckState(12, (int) info.BYTESIZE, info.NAME);
        service.fetchChangeLog();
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
