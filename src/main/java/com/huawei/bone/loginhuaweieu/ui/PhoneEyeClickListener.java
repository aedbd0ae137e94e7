package com.huawei.bone.loginhuaweieu.ui;

import android.view.View;

/**
 * The eye on the phone sign-in: the password is shown or hidden in turn.
 */
class PhoneEyeClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    PhoneEyeClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean show = !activity.eyeIcon.isSelected();
        activity.eyeIcon.setSelected(show);
        LoginActivity.togglePasswordVisibility(activity, activity.passwordEdit, activity.eyeIcon, show);
    }
}
