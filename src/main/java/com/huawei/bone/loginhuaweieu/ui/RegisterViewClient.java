package com.huawei.bone.loginhuaweieu.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The registration page stays in its web view; when it cannot be loaded, "try again" shows.
 */
class RegisterViewClient extends WebViewClient {
    private final RegisterActivity activity;

    RegisterViewClient(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.showTryAgain();
    }
}
