package com.huawei.bone.loginhuaweieu.ui;

import android.view.View;

/**
 * "Get code": a new code is asked for, and the wait before the next one starts.
 */
class GetVerifyCodeClickListener implements View.OnClickListener {
    private final LoginCommonActivity activity;

    GetVerifyCodeClickListener(LoginCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestVerificationCode();
        activity.handler.sendEmptyMessage(ValidationHandler.MSG_CODE_SENT);
    }
}
