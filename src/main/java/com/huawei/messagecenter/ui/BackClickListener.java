package com.huawei.messagecenter.ui;

import android.view.View;

/**
 * The back image closes the web page screen.
 */
class BackClickListener implements View.OnClickListener {

    private final WebViewActivity activity;

    BackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
