package com.huawei.af500.ui;

import com.huawei.af500.core.VersionListener;

/**
 * Marks the about screen's Fetch item as the one whose version is looked up.
 */
class FetchListener implements VersionListener {

    private final AboutActivity activity;

    FetchListener(AboutActivity activity) {
        this.activity = activity;
    }
}
