package com.huawei.bone.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.qq_login.QqLoginHelper;
import com.example.qq_login.QqLoginListener;
import com.huawei.account.AccountHelper;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.loginhuaweieu.ui.StartUpLoginEUActivity;
import com.huawei.bone.loginhuaweieu.util.UserHolder;
import com.huawei.healthcloud.ICloudOperationResult;
import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.ui.login.HwAccountLoginActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Runs the sign-ins and sign-outs. The Huawei account signs in through the account's sign-in
 * screens (loginhuaweieu), and the account cloud is its account server (the AccountHelper
 * stand-in); QQ and WeChat are not on this machine and answer as for a user who has not signed in.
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
     * Whether the stored user is still the Huawei account signed in on the phone.
     */
    public boolean isHwidAccount()
    {
        String accountId = AccountHelper.getUserId(context);
        return !AccountHelper.NOT_SIGNED_IN.equals(accountId) && accountId.equals(BOneDBUtil.getUserIDFromDB(context));
    }

    /**
     * Opens the account's sign-in screens; the account the user signs in with comes back to the
     * LoginCallback with its access token, user id and name.
     */
    public void connectHuawei()
    {
        final LoginCallback callback = loginCallback;
        UserHolder.setLoginCallback(new com.huawei.bone.loginhuaweieu.callback.LoginCallback()
        {
            @Override
            public void onSuccess(Bundle bundle)
            {
                if (callback != null)
                {
                    callback.handleLoginInfo(bundle.getString("accessToken"), bundle.getString("userId"),
                            bundle.getString("userName"));
                }
            }

            @Override
            public void onFailure(int errorCode)
            {
                if (callback != null)
                {
                    callback.onLoginFailed(errorCode);
                }
            }
        });
        Intent intent = new Intent(owner, StartUpLoginEUActivity.class);
        if (!(owner instanceof Activity))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        owner.startActivity(intent);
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

    /**
     * Signs the Huawei account out of the phone, and the messaging module forgets it.
     */
    public void logoutHuawei(Context ctx, LoginCallback callback)
    {
        AccountHelper.signOut(ctx);
        AccountManager.getInstance().clearAccount();
        clearHuaweiLogin();
    }

    public void logoutQq(Context ctx, LoginCallback callback)
    {
        clearQqLogin();
    }

    public void logoutSinaWeibo(Context ctx, LoginCallback callback)
    {
        clearSinaWeiboLogin();
    }

    public void logoutWeixin(Context ctx, LoginCallback callback)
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
     * Signs in to the account cloud with the account's token: the cloud takes the token of the
     * Huawei account signed in on the phone, and answers with its user id and cloud; the
     * messaging module then gets the account. Other accounts have no account here.
     */
    public static void loginToHwCloud(Context ctx, String openId, String token, String accountType,
            String authType, ICloudOperationResult<Bundle> callback)
    {
        boolean signedIn = isSignedInAccount(ctx, openId, token, accountType);
        Bundle result = null;
        if (signedIn)
        {
            result = new Bundle();
            result.putString("userId", openId);
            result.putInt("cloudType", 1);
            HwAccountLoginActivity.saveSignedInAccount(ctx);
        }
        if (callback != null)
        {
            callback.operationResult(result, signedIn ? "" : "no such account", signedIn);
        }
    }

    /**
     * Asks the account cloud for the account's user name.
     */
    public void getUserName(String openId, String accessToken, String accountType,
            ICloudOperationResult<String> callback, String type)
    {
        boolean signedIn = isSignedInAccount(context, openId, accessToken, accountType);
        if (callback != null)
        {
            callback.operationResult(signedIn ? AccountHelper.getUserName(context) : null,
                    signedIn ? "" : "no such account", signedIn);
        }
    }

    private static boolean isSignedInAccount(Context ctx, String openId, String token, String accountType)
    {
        return "huawei".equals(accountType) && openId != null && openId.equals(AccountHelper.getUserId(ctx))
                && token != null && token.equals(AccountHelper.getAccessToken(ctx));
    }

    private void fail(int errorCode)
    {
        if (loginCallback != null)
        {
            loginCallback.onLoginFailed(errorCode);
        }
    }
}
