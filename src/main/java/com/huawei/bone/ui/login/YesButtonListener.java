package com.huawei.bone.ui.login;

import android.content.DialogInterface;

/**
 * "Yes" on the other-way sign-in notice: the sign-in goes on to the account cloud.
 */
class YesButtonListener implements DialogInterface.OnClickListener
{
    private final LoginActivity activity;

    YesButtonListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        activity.loginHwCloud(activity.openId, activity.accessToken, activity.loginType);
    }
}
