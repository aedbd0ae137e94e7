package com.huawei.af500.ui;

/**
 * The about screen's download listener, set while the screen is shown.
 */
class VersionCallback implements DownloadCallback {

    private final AboutActivity activity;

    VersionCallback(AboutActivity activity) {
        this.activity = activity;
    }
}
