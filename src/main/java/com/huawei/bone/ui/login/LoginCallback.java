package com.huawei.bone.ui.login;

/**
 * The answer of a third-party sign-in (Huawei, QQ, Sina Weibo, WeChat).
 */
public interface LoginCallback
{
    /**
     * Signed in: the token (or WeChat code), the account's open id and its user name.
     */
    void handleLoginInfo(String accessToken, String openId, String userName);

    void onLoginFailed(int errorCode);
}
