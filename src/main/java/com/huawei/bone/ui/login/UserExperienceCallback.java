package com.huawei.bone.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.bone.db.BOneDBUtil;
import com.huawei.common.util.DeviceUtil;
import com.huawei.healthcloud.ICloudOperationResult;

/**
 * The signed-in user's experience flags (KEY_IS_NEW_USER, KEY_IS_SET_GOAL) are down from the
 * cloud and kept: the user counts as old and the goal as set once the cloud has them as "1"; the
 * user experience choice (userExperience, joined unless "0") goes to the profile's checkbox.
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
            DeviceUtil.setOldUser(context, "1".equals(obj.getString("KEY_IS_NEW_USER")));
            DeviceUtil.setHasSetGoal(context, "1".equals(obj.getString("KEY_IS_SET_GOAL")));
            boolean joined = !"0".equals(obj.getString("userExperience"));
            BOneDBUtil.setUserExperience(context, joined);
            DeviceUtil.setGoogleAnalyticsEnabled(context, joined);
        }
    }
}
