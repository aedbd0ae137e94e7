package com.huawei.bone.ui.login;

import android.os.Bundle;
import android.util.Log;

import com.huawei.healthcloud.ICloudOperationResult;

/**
 * The cloud's answer to the sign-out of an EU user; the local sign-out goes on either way.
 */
class ProviderLogoutCallback implements ICloudOperationResult<Bundle>
{
    private final LogoutActivity activity;

    ProviderLogoutCallback(LogoutActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void operationResult(Bundle obj, String text, boolean isSuccssed)
    {
        Log.d("LogoutActivity", "cloud logout: " + isSuccssed + ", finishing=" + activity.isFinishing());
    }
}
