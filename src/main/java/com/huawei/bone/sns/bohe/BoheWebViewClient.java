package com.huawei.bone.sns.bohe;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Follows the service pages in the screen: the last address loaded is remembered, a finished page
 * clears the error state, and a page that cannot be loaded shows the retry page.
 */
class BoheWebViewClient extends WebViewClient {

    private final BoheLoseWeight activity;

    BoheWebViewClient(BoheLoseWeight activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.loadedUrl = url;
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.goingBack = false;
        if (!activity.networkErrorShown) {
            activity.pageLoaded = true;
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.pageLoaded = false;
        activity.showRetryPage();
    }
}
