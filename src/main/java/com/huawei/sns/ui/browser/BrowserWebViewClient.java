/*
 * Records each page's address on the activity as it starts and finishes, and swaps the progress
 * bar for the title around each load.
 */
package com.huawei.sns.ui.browser;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the browser, and shows the loading bar and the page title.
 */
final class BrowserWebViewClient extends WebViewClient {
    private final WebViewActivity activity;

    BrowserWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets this WebView load every link itself instead of handing it to
        // another app.
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.currentUrl = url;
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Set again here because a redirect can end on a different address than the one that
        // started.
        activity.currentUrl = url;
        activity.progressBar.setVisibility(View.GONE);
        // Uses the title the view ends with, which replaces any shown earlier by onReceivedTitle.
        activity.setActionBarTitle(view.getTitle());
    }
}
