package com.huawei.bone.sns.hwActivity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the activity's links in the screen, and shows the error page when a page cannot be loaded.
 */
class DetailWebViewClient extends WebViewClient {

    private final HuaweiDetailActivity activity;

    DetailWebViewClient(HuaweiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.showErrorPage();
    }
}
