package com.huawei.bone.loginhuaweieu.ui;

import com.huawei.account.AccountHelper;

/**
 * Signs in with the account server off the main thread: an account it takes goes on to the
 * verification code (message 1121); one it refuses ends the sign-in (message 1120).
 */
class PhoneLoginRunnable implements Runnable {
    private final LoginCommonActivity activity;

    private final String userName;

    private final String password;

    /** "2" a phone account, "1" an e-mail account. */
    private final String accountType;

    PhoneLoginRunnable(LoginActivity activity, String userName, String password) {
        this(activity, userName, password, "2");
    }

    PhoneLoginRunnable(LoginCommonActivity activity, String userName, String password, String accountType) {
        this.activity = activity;
        this.userName = userName;
        this.password = password;
        this.accountType = accountType;
    }

    @Override
    public void run() {
        activity.userName = userName;
        activity.passWord = password;
        activity.loginType = accountType;
        String userId = AccountHelper.login(activity, userName, password);
        if (userId == null) {
            activity.handler.sendEmptyMessage(ValidationHandler.MSG_LOGIN_FAILED);
            return;
        }
        activity.userId = userId;
        activity.handler.sendEmptyMessage(ValidationHandler.MSG_ACCOUNT_ACCEPTED);
    }
}
