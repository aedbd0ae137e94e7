package com.huawei.bone.loginhuaweieu.helper;

import android.content.Context;

import com.huawei.bone.loginhuaweieu.callback.VerificationCallback;

/**
 * Asks the account server to send a verification code and to check the one typed. The account
 * server is a sign-in service that is not here: neither is done (ERROR_NO_SERVER).
 */
public class VerificationHelper {
    public static final int ERROR_NO_SERVER = -1;

    private final Context context;

    private final VerificationCallback callback;

    public VerificationHelper(Context context, VerificationCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void requestCode(String account, String accountType) {
        callback.onCodeSent(false, ERROR_NO_SERVER);
    }

    public void submitCode(String account, String code) {
        callback.onCodeVerified(false, ERROR_NO_SERVER);
    }
}
