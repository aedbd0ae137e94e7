package com.huawei.bone.ui.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.example.qq_login.QqLoginHelper;
import com.example.qq_login.QqLoginListener;
import com.huawei.healthcloud.ICloudOperationResult;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Runs the third-party sign-ins and sign-outs. The account services themselves (the Huawei account
 * service, QQ, WeChat, the account cloud) are not on this machine: each answers as for a user who
 * has not signed in.
 */
public class LoginManager
{
    /** No account service answered. */
    public static final int ERROR_NO_SERVICE = -1;

    /** The user cancelled the sign-in. */
    public static final int ERROR_CANCELLED = -2;

    private final Context context;

    private Context owner;

    private LoginCallback loginCallback;

    private AuthListener authListener;

    private QqLoginHelper qqLoginHelper;

    private IWXAPI wxApi;

    public LoginManager(Context context)
    {
        this.context = context;
        this.owner = context;
    }

    /**
     * @param callback a LoginCallback for a sign-in, an AuthListener for QQ Health, or null
     */
    public void init(Context ctx, Object callback)
    {
        owner = ctx;
        loginCallback = callback instanceof LoginCallback ? (LoginCallback) callback : null;
        authListener = callback instanceof AuthListener ? (AuthListener) callback : null;
    }

    public void initWeChat(Context ctx, LoginCallback callback)
    {
        owner = ctx;
        loginCallback = callback;
        wxApi = WXAPIFactory.createWXAPI(ctx, ctx.getPackageName(), false);
        wxApi.registerApp(ctx.getPackageName());
    }

    /**
     * Whether the signed-in Huawei account is still the phone's account; none is here.
     */
    public boolean isHwidAccount()
    {
        return false;
    }

    public void connectHuawei()
    {
        fail(ERROR_NO_SERVICE);
    }

    public void loginQq()
    {
        Activity activity = owner instanceof Activity ? (Activity) owner : null;
        qqLoginHelper = new QqLoginHelper(activity, context.getPackageName(), new QqLoginListener()
        {
            @Override
            public void onLoginSuccess(String openId, String accessToken, String expiresIn)
            {
                if (loginCallback != null)
                {
                    loginCallback.handleLoginInfo(accessToken, openId, "QQ");
                }
            }

            @Override
            public void onLoginFailed(int errorCode)
            {
                fail(errorCode);
            }

            @Override
            public void onLoginCancel()
            {
                fail(ERROR_CANCELLED);
            }
        });
        qqLoginHelper.login();
    }

    public boolean isWxInstalled()
    {
        return wxApi != null && wxApi.isWXAppInstalled();
    }

    public void loginWeChat()
    {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        if (wxApi == null || !wxApi.sendReq(req))
        {
            fail(ERROR_NO_SERVICE);
        }
    }

    /**
     * Revokes the QQ Health authorization: the local QQ session is dropped.
     */
    public void logout()
    {
        clearQqLogin();
        if (authListener != null)
        {
            authListener.onAuthSucess();
        }
    }

    public void logoutHuawei(Context ctx, LoginCallback callback)
    {
        clearHuaweiLogin();
    }

    public void logoutQq(Activity activity, LoginCallback callback)
    {
        clearQqLogin();
    }

    public void logoutSinaWeibo(Activity activity, LoginCallback callback)
    {
        clearSinaWeiboLogin();
    }

    public void logoutWeixin(Activity activity, LoginCallback callback)
    {
        clearWeixinLogin();
    }

    public void logoutWeChat()
    {
        clearWeixinLogin();
    }

    public void cancelHuawei()
    {
        loginCallback = null;
    }

    public void releaseHuawei()
    {
        loginCallback = null;
    }

    public void cancelQq()
    {
        loginCallback = null;
    }

    public void releaseQq()
    {
        qqLoginHelper = null;
    }

    public void cancelSina()
    {
        loginCallback = null;
    }

    public void releaseSina()
    {
        loginCallback = null;
    }

    public void releaseSinaWeibo()
    {
        releaseSina();
    }

    public void releaseWeChat()
    {
        if (wxApi != null)
        {
            wxApi.unregisterApp();
            wxApi = null;
        }
    }

    public void clearHuaweiLogin()
    {
        loginCallback = null;
    }

    public void clearQqLogin()
    {
        if (qqLoginHelper != null)
        {
            qqLoginHelper.logout();
            qqLoginHelper = null;
        }
    }

    public void clearSinaWeiboLogin()
    {
        loginCallback = null;
    }

    public void clearWeixinLogin()
    {
        releaseWeChat();
    }

    /**
     * Signs in to the account cloud with a third-party token; the cloud is not here, so the answer
     * is a failure.
     */
    public static void loginToHwCloud(Context ctx, String openId, String token, String accountType,
            String authType, ICloudOperationResult<Bundle> callback)
    {
        if (callback != null)
        {
            callback.operationResult(null, "no account cloud", false);
        }
    }

    /**
     * Asks the account cloud for the account's user name; the cloud is not here.
     */
    public void getUserName(String openId, String accessToken, String accountType,
            ICloudOperationResult<String> callback, String type)
    {
        if (callback != null)
        {
            callback.operationResult(null, "no account cloud", false);
        }
    }

    private void fail(int errorCode)
    {
        if (loginCallback != null)
        {
            loginCallback.onLoginFailed(errorCode);
        }
    }
}
