package com.huawei.af500.ui;

import com.huawei.af500.core.VersionListener;

/**
 * Marks the about screen's Band item as the one whose version is looked up.
 */
class BandListener implements VersionListener {

    private final AboutActivity activity;

    BandListener(AboutActivity activity) {
        this.activity = activity;
    }
}
