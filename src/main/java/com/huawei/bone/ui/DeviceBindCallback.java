package com.huawei.bone.ui;

import android.bluetooth.BluetoothDevice;
import android.widget.Toast;

import com.huawei.bone.R;
import com.huawei.bone.device.DeviceBindHelper;

/**
 * The band is bound: the main screen opens. Without a band on the link the user is told so.
 */
class DeviceBindCallback implements DeviceBindHelper.Callback
{
    private final GuideServicePlatform activity;

    DeviceBindCallback(GuideServicePlatform activity)
    {
        this.activity = activity;
    }

    @Override
    public void onBindResult(boolean success, BluetoothDevice device)
    {
        if (success)
        {
            activity.enterMainActivity();
        }
        else
        {
            Toast.makeText(activity, R.string.guide_band_not_paired, Toast.LENGTH_SHORT).show();
        }
    }
}
