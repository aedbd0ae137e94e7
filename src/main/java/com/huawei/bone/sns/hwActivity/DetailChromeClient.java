package com.huawei.bone.sns.hwActivity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows how far the activity page has loaded in the screen's progress bar, hidden once it is done.
 */
class DetailChromeClient extends WebChromeClient {

    private final HuaweiDetailActivity activity;

    DetailChromeClient(HuaweiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (activity.progressBar == null) {
            return;
        }
        activity.progressBar.setProgress(newProgress);
        activity.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }
}
