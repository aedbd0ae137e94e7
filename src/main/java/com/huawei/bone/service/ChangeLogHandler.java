package com.huawei.bone.service;

import com.huawei.android.selfupdate.thread.AppPullChangeLogHandler;

/**
 * The change log of the new band firmware: state 332 with its text, or 331 when it could not
 * be had.
 */
class ChangeLogHandler extends AppPullChangeLogHandler {

    private final UpdateBandService service;

    ChangeLogHandler(UpdateBandService service) {
        this.service = service;
    }

    @Override
    public void handleChangeLog(String changeLog) {
        service.broadcastManualCheckState(332, 0, changeLog);
    }

    @Override
    public void handlePullFailed(int reason) {
        service.broadcastManualCheckState(331, reason, "");
    }
}
