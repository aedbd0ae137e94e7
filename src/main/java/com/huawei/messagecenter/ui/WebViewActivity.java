/*
 * Full-screen page that loads the URL passed in the launching intent into a CustomWebView, wiring
 * the title view, a WebViewActivityClient and a back-button listener onto it in initViews.
 */
package com.huawei.messagecenter.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.common.util.LogUtil;
import com.huawei.messagecenter.R;

public class WebViewActivity extends Activity {
    private WebViewActivityClient clientBase;
    CustomWebView mCustomWebView;
    private ImageView mImageView;
    ProgressBar mProgressBar;
    private TextView mTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status bar
        getWindow().addFlags(67108864);
        setContentView(R.layout.webview_page);
        initViews();
    }

    private void initViews() {
        this.mTextView = (TextView) findViewById(R.id.txtTitle);
        this.mImageView = (ImageView) findViewById(R.id.imageView);
        this.mCustomWebView = (CustomWebView) findViewById(R.id.mCustomWebView);
        // The progress bar belongs to the web view and is fetched from it rather than from the
        // layout.
        this.mProgressBar = this.mCustomWebView.getProgressBar();
        this.mCustomWebView.setTextView(this.mTextView);
        this.clientBase = new WebViewActivityClient(this);
        this.mCustomWebView.setWebViewClientBase(this.clientBase);
        Intent intent = getIntent();
        if (intent == null) {
            LogUtil.log(true, "WebViewActivity", new String[]{"intent is null "});
            return;
        }
        // A page is loaded only when the intent carries extras; the url extra itself may still be
        // null.
        if (intent.getExtras() != null) {
            this.mCustomWebView.loadPage(intent.getStringExtra("url"));
        }
        // Set last, so a null intent, which returns early, leaves the back image without a
        // listener.
        this.mImageView.setOnClickListener(new BackClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
