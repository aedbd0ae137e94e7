package com.huawei.af500.ui;

/**
 * The screen's listener for update downloads, set while the screen is shown.
 */
interface DownloadCallback {
}
