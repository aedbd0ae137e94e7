package com.huawei.bone.ui.setting;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.bone.R;
import com.huawei.common.ui.BaseTitleActivity;

/**
 * Shows a help page in a web view: the page named by the APP_HELP_BASE_URL extra, or the app's
 * own help page when none is given.
 */
public class AppHelpActivity extends BaseTitleActivity {

    static final String EXTRA_BASE_URL = "com.huawei.bone.ui.setting.AppHelpActivity.APP_HELP_BASE_URL";

    @Override
    protected int getLayoutId() {
        return R.layout.app_help_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = (WebView) findViewById(R.id.app_help_webview);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(EXTRA_BASE_URL);
        webView.loadUrl(url != null ? url : getString(R.string.app_help_default_url));
    }
}
