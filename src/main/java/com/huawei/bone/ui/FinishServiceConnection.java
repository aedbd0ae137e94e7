package com.huawei.bone.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.bone.service.utils.DeviceManager;

/**
 * The phone service after a device change: the helper of the old device's interface is released
 * when the caller asked for it ("destory_api").
 */
class FinishServiceConnection implements ServiceConnection
{
    private final ChangeDeviceSuccessActivity activity;

    FinishServiceConnection(ChangeDeviceSuccessActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        activity.connectionHelper = DeviceManager.getInstance(activity);
        if (activity.destroyApi)
        {
            activity.connectionHelper.release();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        activity.connectionHelper = null;
    }
}
