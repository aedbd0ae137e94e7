package com.huawei.bone.ui.login;

import android.app.Activity;

import com.example.qq_login.QqLoginHelper;
import com.example.qq_login.QqLoginListener;
import com.huawei.bone.db.QqHealthDb;

/**
 * Authorizes QQ Health through a QQ sign-in; a session is kept in the qq_health table, and the
 * sign-in's answer goes to the AuthListener.
 */
public class QQLoginManager
{
    private final QqLoginHelper qqLoginHelper;

    public QQLoginManager(final Activity activity, final AuthListener listener, String appId)
    {
        qqLoginHelper = new QqLoginHelper(activity, appId, new QqLoginListener()
        {
            @Override
            public void onLoginSuccess(String openId, String accessToken, String expiresIn)
            {
                new QqHealthDb(activity).save(openId, accessToken, expiresIn);
                listener.onAuthSucess();
            }

            @Override
            public void onLoginFailed(int errorCode)
            {
                listener.onAuthFailed(errorCode);
            }

            @Override
            public void onLoginCancel()
            {
                listener.onAuthFailed(LoginManager.ERROR_CANCELLED);
            }
        });
    }

    public void login()
    {
        qqLoginHelper.login();
    }
}
