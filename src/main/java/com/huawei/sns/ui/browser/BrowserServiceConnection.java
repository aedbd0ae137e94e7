/*
 * Holds back the first page load until the bind to BrowserService succeeds, and reads the page
 * address from the activity at that moment.
 */
package com.huawei.sns.ui.browser;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Once the browser service is bound, WebViewActivity loads its page.
 */
final class BrowserServiceConnection implements ServiceConnection {
    private final WebViewActivity activity;

    BrowserServiceConnection(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // With no view or no address nothing loads; a later reconnect calls this again and loads
        // the page again.
        if (activity.webView != null && activity.url != null) {
            activity.webView.loadUrl(activity.url);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
