package com.huawei.bone.loginhuaweieu.ui;

import android.os.Bundle;

/**
 * Once the account is verified: its data is kept for the caller and the sign-in ends.
 */
class BackgroundSyncRunnable implements Runnable {
    private final LoginCommonActivity activity;

    BackgroundSyncRunnable(LoginCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        bundle.putString("userId", activity.userId);
        bundle.putString("userName", activity.userName);
        bundle.putString("loginType", activity.loginType);
        activity.extras = bundle;
        activity.handler.sendEmptyMessage(ValidationHandler.MSG_LOGIN_DONE);
    }
}
