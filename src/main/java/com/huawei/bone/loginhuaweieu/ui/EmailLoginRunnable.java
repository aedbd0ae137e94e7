package com.huawei.bone.loginhuaweieu.ui;

/**
 * Signs in with an e-mail account, as PhoneLoginRunnable does with a phone account.
 */
class EmailLoginRunnable extends PhoneLoginRunnable {
    EmailLoginRunnable(EmailLoginActivity activity, String userName, String password) {
        super(activity, userName, password, "1");
    }
}
