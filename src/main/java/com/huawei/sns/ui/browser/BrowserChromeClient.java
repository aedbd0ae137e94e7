package com.huawei.sns.ui.browser;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Page progress and title for the browser, and the prompt() channel that older systems use for
 * the page's calls into the app.
 */
final class BrowserChromeClient extends WebChromeClient {
    private final WebViewActivity activity;

    BrowserChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.setActionBarTitle(title);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (activity.handleJsMessage(url, message, result)) {
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
