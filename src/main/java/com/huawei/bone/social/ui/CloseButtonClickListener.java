package com.huawei.bone.social.ui;

import android.view.View;

/**
 * Drops the new moment and leaves the screen as the back key does.
 */
class CloseButtonClickListener implements View.OnClickListener {

    private final NewMomentActivity activity;

    CloseButtonClickListener(NewMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
