package com.huawei.bone.ui;

import com.example.qq_login.QqLoginListener;
import com.huawei.bone.db.QqHealthDb;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;

/**
 * The splash screen's QQ Health sign-in answer: a session that holds is kept in the qq_health table
 * and the main screen is asked to authorize QQ Health with it; a failed or cancelled one leaves the
 * start as it is.
 */
class QqLoginListenerImpl implements QqLoginListener
{
    private final SplashActivity activity;

    QqLoginListenerImpl(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess(String openId, String accessToken, String expiresIn)
    {
        LogUtil.log("SplashActivity", "QQ login success, openid=" + openId);
        new QqHealthDb(activity).save(openId, accessToken, expiresIn);
        DeviceUtil.setNeedAuthorizeQQHealth(activity, true);
    }

    @Override
    public void onLoginFailed(int errorCode)
    {
        LogUtil.log("SplashActivity", "QQ login failed: " + errorCode);
    }

    @Override
    public void onLoginCancel()
    {
        LogUtil.log("SplashActivity", "QQ login cancelled");
    }
}
