package com.huawei.bone.ui.login;

import android.os.Bundle;
import android.util.Log;

import com.huawei.healthcloud.ICloudOperationResult;

/**
 * The signed-in user's synced data is down from the cloud: the synced settings are fetched next.
 */
class CloudSyncCallback implements ICloudOperationResult<Bundle>
{
    private final LoginActivity activity;

    CloudSyncCallback(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void operationResult(Bundle obj, String text, boolean isSuccssed)
    {
        Log.d("LoginActivity", "cloudSync download: " + isSuccssed);
        activity.syncCloudSettings(activity);
    }
}
