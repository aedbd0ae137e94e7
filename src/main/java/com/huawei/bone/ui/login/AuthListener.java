package com.huawei.bone.ui.login;

/**
 * The answer of a QQ Health authorization or of its revoking.
 */
public interface AuthListener
{
    void onAuthSucess();

    void onAuthFailed(int error_code);

    void onAccountNull();
}
