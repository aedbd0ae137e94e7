package com.huawei.bone.loginhuaweieu.ui;

import android.content.Intent;
import android.view.View;

/**
 * Login on the EU welcome screen: the phone sign-in opens; its result comes back here.
 */
class LoginClickListener implements View.OnClickListener {
    private final StartUpLoginEUActivity activity;

    LoginClickListener(StartUpLoginEUActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), 1);
    }
}
