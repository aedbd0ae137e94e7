package com.huawei.startpage;

import android.content.Context;

/**
 * Holds the start page that the splash screen may show.
 */
public final class StartPageManager {
    private static final StartPageManager INSTANCE = new StartPageManager();

    private StartPageItem startPageData;

    private StartPageManager() {
    }

    public static StartPageManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the start page to show now from the local store.
     */
    public void init(Context context) {
        startPageData = new StartPageLoader(context).loadCurrent();
    }

    public boolean isReady() {
        return startPageData != null;
    }

    public StartPageItem getStartPageData() {
        return startPageData;
    }
}
