/*
 * Opens UserProfileActivity for the moments page's huid, which is passed as a decimal string under
 * the extra "huid".
 */
package com.huawei.bone.social.ui;

import android.content.Intent;
import android.view.View;

/**
 * A tap on the avatar opens the person's profile.
 */
class AvatarClickListener implements View.OnClickListener {

    private final MyMomentsMainActivity activity;

    AvatarClickListener(MyMomentsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserProfileActivity.class);
        intent.putExtra("huid", String.valueOf(activity.huid));
        activity.startActivity(intent);
    }
}
