package com.huawei.bone.ui;

import android.os.AsyncTask;

import com.example.qq_login.QqLoginHelper;

/**
 * Signs in with the QQ session that QQ Health handed to the splash screen (open id, token and its
 * seconds left); the answer goes to the splash screen's QQ listener.
 */
class QqLoginTask extends AsyncTask<Void, Void, Boolean>
{
    private final SplashActivity activity;

    QqLoginTask(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params)
    {
        activity.qqLogin = new QqLoginHelper(activity, activity.getPackageName(), activity.qqLoginCallback);
        activity.qqLogin.setSession(activity.openId, activity.accessToken, activity.tokenRemainingTime);
        return activity.qqLogin.isSessionValid();
    }

    @Override
    protected void onPostExecute(Boolean valid)
    {
        if (valid)
        {
            activity.qqLoginCallback.onLoginSuccess(activity.openId, activity.accessToken,
                    activity.tokenRemainingTime);
        }
        else
        {
            activity.qqLoginCallback.onLoginCancel();
        }
    }
}
