package com.huawei.bone.ui.login;

import android.os.Bundle;
import android.util.Log;

import com.huawei.bone.db.BOneDBUtil;
import com.huawei.common.util.DeviceUtil;
import com.huawei.healthcloud.ICloudOperationResult;

/**
 * The signed-in user's other information is down from the cloud: when the download succeeded,
 * its profile notify switch (cloudUserInforSync, "1" on) is kept, and the privacy screen's profile
 * sync switch (on unless "0").
 */
class UserInfoSyncCallback implements ICloudOperationResult<Bundle>
{
    private final LoginActivity activity;

    UserInfoSyncCallback(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void operationResult(Bundle obj, String text, boolean isSuccssed)
    {
        Log.d("LoginActivity", "cloudUserInforSync download: " + isSuccssed + ", finishing=" + activity.isFinishing());
        if (isSuccssed)
        {
            BOneDBUtil.setCloudUserInfoIsNotifyOpen(activity, "1".equals(obj.getString("cloudUserInforSync")));
            DeviceUtil.setCloudUserInfoSwitch(activity, !"0".equals(obj.getString("cloudUserInforSync")));
        }
    }
}
