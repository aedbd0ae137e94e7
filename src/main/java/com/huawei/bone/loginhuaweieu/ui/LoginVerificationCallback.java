package com.huawei.bone.loginhuaweieu.ui;

import com.huawei.bone.loginhuaweieu.callback.VerificationCallback;

/**
 * Hands the account server's answers about the verification code to the screen's handler.
 */
class LoginVerificationCallback implements VerificationCallback {
    private final LoginCommonActivity activity;

    LoginVerificationCallback(LoginCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCodeSent(boolean success, int errorCode) {
        // The resend wait started when the code was asked for.
        if (!success) {
            activity.handler.sendEmptyMessage(ValidationHandler.MSG_CODE_NOT_SENT);
        }
    }

    @Override
    public void onCodeVerified(boolean success, int errorCode) {
        activity.handler.sendEmptyMessage(success ? ValidationHandler.MSG_CODE_OK : ValidationHandler.MSG_CODE_WRONG);
    }
}
