package com.huawei.bone.loginhuaweieu.helper;

import android.content.Context;

import com.huawei.account.AccountHelper;
import com.huawei.bone.loginhuaweieu.callback.VerificationCallback;

/**
 * Asks the account server to send a verification code and to check the one typed; a code that
 * holds signs the account in.
 */
public class VerificationHelper {
    /** The account server refused the request. */
    public static final int ERROR_REFUSED = -1;

    private final Context context;

    private final VerificationCallback callback;

    public VerificationHelper(Context context, VerificationCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void requestCode(String account, String accountType) {
        boolean sent = AccountHelper.sendCode(account);
        callback.onCodeSent(sent, sent ? 0 : ERROR_REFUSED);
    }

    public void submitCode(String account, String code) {
        boolean valid = AccountHelper.checkCode(context, account, code);
        callback.onCodeVerified(valid, valid ? 0 : ERROR_REFUSED);
    }
}
