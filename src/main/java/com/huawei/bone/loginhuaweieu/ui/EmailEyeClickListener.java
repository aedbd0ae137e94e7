package com.huawei.bone.loginhuaweieu.ui;

import android.view.View;

/**
 * The eye on the email sign-in: the password is shown or hidden in turn.
 */
class EmailEyeClickListener implements View.OnClickListener {
    private final EmailLoginActivity activity;

    EmailEyeClickListener(EmailLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean show = !activity.eyeIcon.isSelected();
        activity.eyeIcon.setSelected(show);
        EmailLoginActivity.togglePasswordVisibility(activity, activity.passwordEdit, activity.eyeIcon, show);
    }
}
