package com.huawei.bone.service;

import com.huawei.android.selfupdate.thread.AppDownloadHandler;

/**
 * The download of the band firmware: progress is state 221 (the percent), the end state 223, a
 * failure state 222 (1 the file did not check out, 9 cancelled, 2 any other).
 */
class DownloadHandler extends AppDownloadHandler {

    private final UpdateBandService service;

    DownloadHandler(UpdateBandService service) {
        this.service = service;
    }

    @Override
    public void handleProgress(int percent) {
        service.broadcastManualCheckState(221, percent, "");
    }

    @Override
    public void handleDownloaded(String path) {
        service.broadcastManualCheckState(223, 0, path);
    }

    @Override
    public void handleDownloadFailed(int reason) {
        service.broadcastManualCheckState(222, reason == 1 ? 1 : reason == 2 ? 9 : 2, "");
    }
}
