package com.huawei.bone.ui.login;

import android.content.Context;
import android.os.Bundle;

import com.huawei.healthcloud.ICloudOperationResult;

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
    public void operationResult(Bundle obj, String text, boolean isSuccssed)
    {
        if (isSuccssed && obj != null && obj.getString("nickname") != null)
        {
            activity.nickname = obj.getString("nickname");
        }
        activity.handler.sendEmptyMessage(0);
    }
}
