package com.huawei.bone.loginhuaweieu.ui;

import android.view.View;

/**
 * Try again on the registration page: it is loaded again.
 */
class RetryClickListener implements View.OnClickListener {
    private final RegisterActivity activity;

    RetryClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadPage();
    }
}
