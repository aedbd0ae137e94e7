package com.huawei.bone.loginhuaweieu.util;

import com.huawei.bone.loginhuaweieu.callback.LoginCallback;

/**
 * The caller's callback for the EU sign-in that is under way, shared by its screens.
 */
public final class UserHolder {
    private static LoginCallback loginCallback;

    private UserHolder() {
    }

    public static synchronized LoginCallback getLoginCallback() {
        return loginCallback;
    }

    public static synchronized void setLoginCallback(LoginCallback callback) {
        loginCallback = callback;
    }
}
