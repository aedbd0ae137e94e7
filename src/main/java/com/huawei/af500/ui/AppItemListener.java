package com.huawei.af500.ui;

import com.huawei.af500.core.VersionListener;

/**
 * Marks the about screen's AppItem item as the one whose version is looked up.
 */
class AppItemListener implements VersionListener {

    private final AboutActivity activity;

    AppItemListener(AboutActivity activity) {
        this.activity = activity;
    }
}
