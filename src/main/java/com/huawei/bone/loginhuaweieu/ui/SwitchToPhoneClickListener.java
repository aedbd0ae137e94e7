package com.huawei.bone.loginhuaweieu.ui;

import android.view.View;

/**
 * "Log in by phone" on the e-mail sign-in: back to the phone sign-in it was opened from.
 */
class SwitchToPhoneClickListener implements View.OnClickListener {
    private final EmailLoginActivity activity;

    SwitchToPhoneClickListener(EmailLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
