package com.huawei.bone.sns.bohe;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows how far the service page has loaded in the progress bar, hidden once it is done.
 */
class BoheChromeClient extends WebChromeClient {

    private final BoheLoseWeight activity;

    BoheChromeClient(BoheLoseWeight activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        activity.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }
}
