package com.huawei.bone.loginhuaweieu.ui;

import android.os.Bundle;

import com.huawei.account.AccountHelper;

/**
 * Once the account is verified: its data and access token are kept for the caller and the
 * sign-in ends.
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
        bundle.putString("accessToken", AccountHelper.getAccessToken(activity));
        activity.extras = bundle;
        activity.handler.sendEmptyMessage(ValidationHandler.MSG_LOGIN_DONE);
    }
}
