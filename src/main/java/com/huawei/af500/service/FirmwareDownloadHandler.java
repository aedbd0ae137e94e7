package com.huawei.af500.service;

import com.huawei.android.selfupdate.thread.AppDownloadHandler;

/**
 * The band firmware's download: its progress goes to the screen (state 201, the percentage); once
 * done it is installed and the screen told (202); a failure is told as 222 with its reason.
 */
class FirmwareDownloadHandler extends AppDownloadHandler {

    private final BandUpdateService service;

    FirmwareDownloadHandler(BandUpdateService service) {
        this.service = service;
    }

    @Override
    public void handleProgress(int percent) {
        service.broadcastManualCheckState(201, percent, "");
    }

    @Override
    public void handleDownloaded(String path) {
        service.install();
        service.broadcastManualCheckState(202, 0, path);
    }

    @Override
    public void handleDownloadFailed(int reason) {
        service.broadcastManualCheckState(222, reason, "");
    }
}
