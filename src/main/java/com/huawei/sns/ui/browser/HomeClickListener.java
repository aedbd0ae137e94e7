package com.huawei.sns.ui.browser;

import android.view.View;

/**
 * The back button of the browser's action bar closes it.
 */
final class HomeClickListener implements View.OnClickListener {
    private final WebViewActivity activity;

    HomeClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
