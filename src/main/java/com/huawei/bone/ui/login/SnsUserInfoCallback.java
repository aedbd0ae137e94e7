package com.huawei.bone.ui.login;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.huawei.bone.provider.ICloudOperationResult;
import com.huawei.bone.sns.model.UserBasicInfo;
import com.huawei.bone.sns.model.UserData;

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
        UserData.GetInstance(context).setUserBasicInfo(new Gson().fromJson(result.getString("userInfo"), UserBasicInfo.class));
        activity.handler.sendEmptyMessage(0);
    }

    @Override
    public void onFailed(int errorCode)
    {
        activity.handler.sendEmptyMessage(0);
    }
}
