package com.huawei.bone.loginhuaweieu.callback;

/**
 * The account server's answers about a verification code: whether it was sent, and whether the
 * code the user typed holds.
 */
public interface VerificationCallback {
    void onCodeSent(boolean success, int errorCode);

    void onCodeVerified(boolean success, int errorCode);
}
