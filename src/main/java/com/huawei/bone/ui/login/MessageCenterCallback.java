package com.huawei.bone.ui.login;

import com.huawei.healthcloud.ICloudOperationResult;

/**
 * The message center is unbound: the sign-out ends (the user is signed out and the app starts
 * afresh).
 */
class MessageCenterCallback implements ICloudOperationResult<Object>
{
    private final LogoutActivity activity;

    MessageCenterCallback(LogoutActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void operationResult(Object obj, String text, boolean isSuccssed)
    {
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                activity.dismissLoading();
                activity.logOutApp(activity.thirdPartyLogin, activity.hostContext);
            }
        });
    }
}
