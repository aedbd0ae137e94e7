package com.huawei.bone.service;

/**
 * The change log of the new version: broadcast as state 32, or 31 when it could not be had.
 */
class ChangeLogListener extends com.huawei.android.selfupdate.e.d {

    private final UpdateAppService service;

    ChangeLogListener(UpdateAppService service) {
        this.service = service;
    }

    @Override
    public void handleChangeLog(String changeLog) {
        service.broadcastChangeLog(changeLog);
    }

    @Override
    public void handlePullFailed(int reason) {
        service.broadcastCheckState(31, reason);
    }
}
