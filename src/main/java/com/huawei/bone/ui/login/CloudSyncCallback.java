package com.huawei.bone.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.huawei.bone.service.UploadDataService;
import com.huawei.common.util.DeviceUtil;
import com.huawei.healthcloud.ICloudOperationResult;

/**
 * The signed-in user's synced data is down from the cloud: its cloud switch ("1" on) is kept, with
 * it on the band days go up, and the synced settings are fetched next.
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
        DeviceUtil.setCloudSwitch(activity, "1".equals(obj.getString("cloudSync")));
        if (DeviceUtil.isCloudServiceOn(activity))
        {
            activity.startService(new Intent(activity, UploadDataService.class));
        }
        activity.syncCloudSettings(activity);
    }
}
