/*
 * A WebView that draws its own horizontal progress bar over the page and forwards page titles to
 * an optional TextView. A single WebChromeClient, set in the constructor, drives both. JavaScript
 * is enabled for every page it loads.
 */
package com.huawei.messagecenter.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The message center's web view: a thin progress bar along its top shows the page loading, and
 * the page's title goes to the title view set with setTextView.
 */
public class CustomWebView extends WebView {

    private final ProgressBar progressBar;

    private TextView textView;

    public CustomWebView(Context context) {
        this(context, null);
    }

    @SuppressWarnings("deprecation")
    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The horizontal style makes setProgress draw a bar. A max of 100 matches the 0 to 100
        // range WebChromeClient reports.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // WebView extends AbsoluteLayout, so these params place the bar at x 0, y 0. Its height is
        // 3 dp in pixels: 6 px on a screen with density 2.
        addView(progressBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * context.getResources().getDisplayMetrics().density), 0, 0));
        getSettings().setJavaScriptEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides once loading reaches 100 and reappears when a new load reports
                // less.
                progressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Titles that arrive before setTextView is called are dropped.
                if (textView != null) {
                    textView.setText(title);
                }
            }
        });
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setWebViewClientBase(WebViewActivityClient client) {
        setWebViewClient(client);
    }

    /** Loads the page; a missing address loads nothing. */
    public void loadPage(String url) {
        if (url != null && url.length() > 0) {
            loadUrl(url);
        }
    }
}
