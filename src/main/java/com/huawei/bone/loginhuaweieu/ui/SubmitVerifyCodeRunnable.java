package com.huawei.bone.loginhuaweieu.ui;

/**
 * Has the account server check, off the main thread, the code the user typed.
 */
class SubmitVerifyCodeRunnable implements Runnable {
    private final LoginCommonActivity activity;

    private final String code;

    SubmitVerifyCodeRunnable(LoginCommonActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        String account = activity.accountInfo != null ? activity.accountInfo.getAccountName() : activity.userName;
        activity.validationHelper.submitCode(account, code);
    }
}
