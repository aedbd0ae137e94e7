package com.huawei.bone.loginhuaweieu.ui;

import android.view.View;

/**
 * Login on the phone sign-in: with a valid account and password, the sign-in starts.
 */
class PhoneLoginClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    PhoneLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isInputValid()) {
            return;
        }
        activity.hideKeyboard();
        activity.showProgress(null);
        activity.doLogin(activity.usernameEdit.getText().toString().trim(), activity.passwordEdit.getText().toString());
    }
}
