package com.huawei.bone.loginhuaweieu.ui;

/**
 * Signs in with the account server off the main thread. The account server is a sign-in service
 * that is not here: the sign-in fails (message 1120).
 */
class EmailLoginRunnable implements Runnable {
    private final EmailLoginActivity activity;

    private final String userName;

    private final String password;

    EmailLoginRunnable(EmailLoginActivity activity, String userName, String password) {
        this.activity = activity;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void run() {
        activity.userName = userName;
        activity.loginType = "1";
        activity.handler.sendEmptyMessage(ValidationHandler.MSG_LOGIN_FAILED);
    }
}
