package com.huawei.bone.social.ui;

import android.view.View;

/**
 * A tap on the background asks where the new one comes from.
 */
class BackgroundClickListener implements View.OnClickListener {

    private final MyMomentsActivity activity;

    BackgroundClickListener(MyMomentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showImageDialog();
    }
}
