/*
 * Stand-in for the WeChat sign-in library (a sign-in service, not served). There is no WeChat
 * to sign in with here: init reports failure and login reports no account (all null).
 */
package com.example.wx_login;

import android.app.Activity;

public class WeChatLoginManager {

    private final Activity activity;

    private final IAuthorizeCallback callback;

    private final String appId;

    public WeChatLoginManager(Activity activity, IAuthorizeCallback callback, String appId) {
        this.activity = activity;
        this.callback = callback;
        this.appId = appId;
        if (callback != null) {
            callback.initCallback(false);
        }
    }

    public void login() {
        if (callback != null) {
            callback.loginCallback(null, null, null);
        }
    }

    public void logout() {
        if (callback != null) {
            callback.logoutCallback(Boolean.TRUE);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppId() {
        return appId;
    }
}
