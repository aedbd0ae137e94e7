package com.huawei.bone.ui.login;

import android.content.Context;
import android.os.Bundle;

import com.huawei.healthcloud.ICloudOperationResult;

/**
 * The cloud's settings are in: QQ Health data is fetched, and the cloud part of the sign-in is
 * done (message 14).
 */
class CloudMetaCallback implements ICloudOperationResult<Bundle>
{
    private final LoginActivity activity;

    private final Context context;

    CloudMetaCallback(LoginActivity activity, Context context)
    {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void operationResult(Bundle obj, String text, boolean isSuccssed)
    {
        activity.getQQHealthFromCloud2();
        activity.handler.sendEmptyMessage(14);
    }
}
