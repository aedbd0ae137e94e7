package com.huawei.bone.social.ui;

import android.view.View;

/**
 * The back button of the picture viewer does what the back key does.
 */
class BackButtonClickListener implements View.OnClickListener {

    private final SlideImagesActivity activity;

    BackButtonClickListener(SlideImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
