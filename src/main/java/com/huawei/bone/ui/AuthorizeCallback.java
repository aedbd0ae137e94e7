package com.huawei.bone.ui;

import android.os.Bundle;

import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.ICloudOperationResult;

/**
 * The cloud's answer to authorizing QQ Health with the user's QQ token; a failure asks for the
 * authorization again at the next start.
 */
class AuthorizeCallback implements ICloudOperationResult<Bundle>
{
    private final MainActivity activity;

    AuthorizeCallback(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void operationResult(Bundle obj, String text, boolean isSuccssed)
    {
        LogUtil.i("MainActivity", "authorize QQ Health: " + isSuccssed);
        if (!isSuccssed)
        {
            DeviceUtil.setNeedAuthorizeQQHealth(activity, true);
        }
    }
}
