package com.huawei.bone.ui.login;

import android.util.Log;

/**
 * Fetches the user's QQ Health link from QQ's cloud after sign-in. QQ's cloud is not here: there
 * is nothing to store, so the local QQ Health data stays cleared.
 */
class QqHealthTask implements Runnable
{
    private final LoginActivity activity;

    QqHealthTask(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        Log.d("LoginActivity", "QQ Health: no QQ cloud, user " + activity.loginUserId);
    }
}
