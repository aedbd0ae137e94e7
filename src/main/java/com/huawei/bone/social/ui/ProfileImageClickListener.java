package com.huawei.bone.social.ui;

import android.view.View;

/**
 * A tap on the user's own background asks where the new background comes from.
 */
class ProfileImageClickListener implements View.OnClickListener {

    private final MyMomentsMainActivity activity;

    ProfileImageClickListener(MyMomentsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showImageSourceDialog();
    }
}
