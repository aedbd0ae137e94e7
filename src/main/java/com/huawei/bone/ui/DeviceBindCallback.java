package com.huawei.bone.ui;

import android.bluetooth.BluetoothDevice;
import android.widget.Toast;

import com.huawei.bone.R;
import com.huawei.bone.device.DeviceBindHelper;
import com.huawei.bone.service.utils.DeviceManager;
import com.huawei.common.util.DeviceUtil;

/**
 * The band is bound: it is the band the screens reach (DeviceManager's), and the main screen
 * opens. Without a band on the link the user is told so.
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
            DeviceManager.getInstance(activity).connectDevice(DeviceUtil.getSelectTempDeviceType(activity), device);
            activity.enterMainActivity();
        }
        else
        {
            Toast.makeText(activity, R.string.guide_band_not_paired, Toast.LENGTH_SHORT).show();
        }
    }
}
