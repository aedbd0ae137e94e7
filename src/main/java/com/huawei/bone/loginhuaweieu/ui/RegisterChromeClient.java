/*
 * Tells the registration screen to show its web view once the page's load progress reaches 100;
 * every lower progress report is ignored.
 */
package com.huawei.bone.loginhuaweieu.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The registration page is shown once it has loaded.
 */
class RegisterChromeClient extends WebChromeClient {
    private final RegisterActivity activity;

    RegisterChromeClient(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress >= 100) {
            activity.showWebView();
        }
    }
}
