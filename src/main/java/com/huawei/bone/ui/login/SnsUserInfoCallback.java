package com.huawei.bone.ui.login;

import android.content.Context;
import android.os.Bundle;

import com.huawei.bone.provider.ICloudOperationResult;

/**
 * The social profile of the signed-in user is in (or could not be had): the sign-in is done
 * (message 0).
 */
class SnsUserInfoCallback implements ICloudOperationResult<Bundle>
{
    private final LoginActivity activity;

    private final Context context;

    SnsUserInfoCallback(LoginActivity activity, Context context)
    {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onSuccess(Bundle result)
    {
        activity.handler.sendEmptyMessage(0);
    }

    @Override
    public void onFailed(int errorCode)
    {
        activity.handler.sendEmptyMessage(0);
    }
}
