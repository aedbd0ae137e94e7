package com.huawei.bone.loginhuaweieu.ui;

/**
 * Asks the account server, off the main thread, to send a code to the user's account.
 */
class RequestVerifyCodeRunnable implements Runnable {
    private final LoginCommonActivity activity;

    RequestVerifyCodeRunnable(LoginCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.accountInfo != null) {
            activity.validationHelper.requestCode(activity.accountInfo.getAccountName(), activity.accountInfoType);
        } else {
            activity.validationHelper.requestCode(activity.userName, activity.authAccountType);
        }
    }
}
