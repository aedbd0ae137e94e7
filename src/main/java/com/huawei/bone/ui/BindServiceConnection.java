package com.huawei.bone.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.datadevicedata.datatypes.DeviceConnection;

/**
 * The service set-up screen's link to the phone service: its binder is the link to the band.
 */
class BindServiceConnection implements ServiceConnection
{
    private final GuideServicePlatform activity;

    BindServiceConnection(GuideServicePlatform activity)
    {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        activity.deviceConnection = service instanceof DeviceConnection ? (DeviceConnection) service : null;
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        activity.deviceConnection = null;
    }
}
