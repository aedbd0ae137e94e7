package com.huawei.bone.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.healthcloud.ICloudOperationResult;

/**
 * The signed-in user's experience flags (KEY_IS_NEW_USER, KEY_IS_SET_GOAL) are down from the
 * cloud.
 */
class UserExperienceCallback implements ICloudOperationResult<Bundle>
{
    private final LoginActivity activity;

    private final Context context;

    UserExperienceCallback(LoginActivity activity, Context context)
    {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void operationResult(Bundle obj, String text, boolean isSuccssed)
    {
        if (isSuccssed && obj != null)
        {
            Log.d("LoginActivity", "userExperience: new user=" + obj.getString("KEY_IS_NEW_USER")
                    + ", set goal=" + obj.getString("KEY_IS_SET_GOAL"));
        }
    }
}
