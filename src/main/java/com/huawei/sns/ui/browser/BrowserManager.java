package com.huawei.sns.ui.browser;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * What the in-app browser shares between its pages: cookies are kept and accepted.
 */
final class BrowserManager {
    private static final BrowserManager INSTANCE = new BrowserManager();

    private boolean initialized;

    private BrowserManager() {
    }

    static BrowserManager getInstance() {
        return INSTANCE;
    }

    synchronized void init(Context context) {
        if (!initialized) {
            CookieManager.getInstance().setAcceptCookie(true);
            initialized = true;
        }
    }
}
