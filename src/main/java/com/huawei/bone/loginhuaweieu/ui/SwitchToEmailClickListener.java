package com.huawei.bone.loginhuaweieu.ui;

import android.content.Intent;
import android.view.View;

/**
 * "Log in by e-mail" on the phone sign-in: the e-mail sign-in opens; its result comes back here.
 */
class SwitchToEmailClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    SwitchToEmailClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, EmailLoginActivity.class), 1);
    }
}
