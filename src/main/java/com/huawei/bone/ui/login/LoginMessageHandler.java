package com.huawei.bone.ui.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The sign-in screen's steps: 14 all cloud data is down, 0 the sign-in is done (the screen closes
 * with RESULT_OK), 16 the WeChat sign-in got no answer in time.
 */
class LoginMessageHandler extends Handler
{
    private final LoginActivity activity;

    LoginMessageHandler(LoginActivity activity)
    {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 14:
                activity.fetchSnsUserInfo(activity);
                break;
            case 0:
                activity.closeLoadDataDialog();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            case 16:
                if (activity.snsLoginHelper != null)
                {
                    activity.snsLoginHelper.dismiss();
                }
                break;
            default:
                break;
        }
    }
}
