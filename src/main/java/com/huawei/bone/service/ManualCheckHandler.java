package com.huawei.bone.service;

import com.huawei.android.selfupdate.info.AppNewVersionInfo;
import com.huawei.android.selfupdate.thread.AppCheckNewVersionHandler;

/**
 * The outcome of a band firmware check the user asked for: a new firmware is state 112 (its
 * size and version), no new one or a failure state 111 (0 none, 1 no answer, 3 unknown).
 */
class ManualCheckHandler extends AppCheckNewVersionHandler {

    final UpdateBandService service;

    ManualCheckHandler(UpdateBandService service) {
        this.service = service;
    }

    @Override
    public void handleNewVersion(AppNewVersionInfo info) {
        service.broadcastManualCheckState(112, (int) info.BYTESIZE, info.VERSION);
    }

    @Override
    public void handleNoNewVersion() {
        service.broadcastManualCheckState(111, 0, "");
    }

    @Override
    public void handleCheckFailed(int reason) {
        service.broadcastManualCheckState(111, reason == 0 ? 1 : 3, "");
    }
}
