package com.huawei.bone.service;

/**
 * The download of the new version: progress is state 21 (the percent), the end state 23, a
 * failure state 22 (1 the file did not check out, 9 cancelled, 2 any other).
 */
class CheckCallback extends com.huawei.android.selfupdate.e.b {

    private final UpdateAppService service;

    CheckCallback(UpdateAppService service) {
        this.service = service;
    }

    @Override
    public void handleProgress(int percent) {
        service.broadcastCheckState(21, percent);
    }

    @Override
    public void handleDownloaded(String path) {
        service.broadcastCheckState(23, 0);
    }

    @Override
    public void handleDownloadFailed(int reason) {
        service.broadcastCheckState(22, reason == 1 ? 1 : reason == 2 ? 9 : 2);
    }
}
