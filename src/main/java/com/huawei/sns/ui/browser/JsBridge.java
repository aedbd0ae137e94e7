package com.huawei.sns.ui.browser;

import android.webkit.JavascriptInterface;

/**
 * The page's window.hwop: getAuthInfo gives the signed-in user's details to trusted pages, as
 * JSON, and "" to any other page.
 */
final class JsBridge {
    private final WebViewActivity activity;

    JsBridge(WebViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public String getAuthInfo() {
        AuthInfo info = activity.fetchAuthInfo();
        return info == null ? "" : info.toJson();
    }
}
