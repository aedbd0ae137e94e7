package com.huawei.bone.ui.login;

import com.huawei.healthcloud.bind.DeviceBind;

/**
 * The band bound to the account, as the cloud knows it; the user's data is downloaded after it.
 */
class BindMacCallback implements DeviceBind.IGetMacAddress
{
    private final LoginActivity activity;

    BindMacCallback(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onGetMacAddressResult(boolean isSuccessed, DeviceBind.DeviceMacAddress info)
    {
        activity.downloadUserInfoFromCloud(activity);
    }
}
