/*
 * Takes a third-party sign-in's answer for the sign-in screen. A token is stored with its open id
 * and user name, then sent to the account cloud behind a waiting dialog. A failure closes the
 * helper dialog and ends the flow.
 */
package com.huawei.bone.ui.login;

import android.widget.Toast;

import com.huawei.bone.R;

/**
 * A third-party sign-in's answer: a token goes on to the account cloud; a failure ends the
 * sign-in and says so.
 */
class LoginResultHandler implements LoginCallback
{
    private final LoginActivity activity;

    LoginResultHandler(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleLoginInfo(String accessToken, String openId, String userName)
    {
        // These are stored first because the bind check later reuses openId and accessToken from
        // the activity.
        activity.accessToken = accessToken;
        activity.openId = openId;
        activity.userName = userName;
        activity.showWaitingDialog();
        activity.loginHwCloud(openId, accessToken, activity.loginType);
    }

    @Override
    public void onLoginFailed(int errorCode)
    {
        if (activity.snsLoginHelper != null)
        {
            activity.snsLoginHelper.dismiss();
        }
        activity.cancelLoginFlow();
        // A user cancel (ERROR_CANCELLED, -2) ends silently. Any other code shows the toast while
        // the screen is still open.
        if (errorCode != LoginManager.ERROR_CANCELLED && !activity.isFinishing())
        {
            Toast.makeText(activity, R.string.login_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
