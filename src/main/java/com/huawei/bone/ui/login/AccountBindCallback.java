package com.huawei.bone.ui.login;

import com.huawei.healthcloud.ICloudOperationResult;

/**
 * Whether the third-party account is already bound to a Huawei account: a bound one signs in to
 * the cloud, an unbound one ends the sign-in.
 */
class AccountBindCallback implements ICloudOperationResult<Boolean>
{
    private final LoginActivity activity;

    AccountBindCallback(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void operationResult(Boolean obj, String text, boolean isSuccssed)
    {
        if (isSuccssed && Boolean.TRUE.equals(obj))
        {
            activity.loginHwCloud(activity.openId, activity.accessToken, activity.loginType);
        }
        else
        {
            activity.cancelLoginFlow();
        }
    }
}
