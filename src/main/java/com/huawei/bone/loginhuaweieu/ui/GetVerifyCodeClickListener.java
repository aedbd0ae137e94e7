package com.huawei.bone.loginhuaweieu.ui;

import android.view.View;

/**
 * "Get code": a new code is asked for.
 */
class GetVerifyCodeClickListener implements View.OnClickListener {
    private final LoginCommonActivity activity;

    GetVerifyCodeClickListener(LoginCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestVerificationCode();
    }
}
