package com.huawei.bone.loginhuaweieu.ui;

import android.content.Intent;
import android.view.View;

/**
 * Register on the EU welcome screen: the account's registration page opens.
 */
class RegisterClickListener implements View.OnClickListener {
    private final StartUpLoginEUActivity activity;

    RegisterClickListener(StartUpLoginEUActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, RegisterActivity.class));
    }
}
