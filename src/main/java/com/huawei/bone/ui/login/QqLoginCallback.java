package com.huawei.bone.ui.login;

import com.example.qq_login.QqLoginListener;

/**
 * A QQ sign-in's answer on the sign-in screen: a session goes on to the account cloud.
 */
class QqLoginCallback implements QqLoginListener
{
    private final LoginActivity activity;

    QqLoginCallback(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess(String openId, String accessToken, String expiresIn)
    {
        activity.openId = openId;
        activity.accessToken = accessToken;
        activity.showWaitingDialog();
        activity.loginHwCloud(openId, accessToken, activity.loginType);
    }

    @Override
    public void onLoginFailed(int errorCode)
    {
        activity.cancelLoginFlow();
    }

    @Override
    public void onLoginCancel()
    {
        activity.cancelLoginFlow();
    }
}
