package com.huawei.bone.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.datadevicedata.datatypes.DeviceConnection;

/**
 * The pairing guide's link to the phone service: its binder is the link to the band, and the guide
 * is shown once it is bound.
 */
class GuideServiceConnection implements ServiceConnection
{
    private final BOneGuideActivity activity;

    GuideServiceConnection(BOneGuideActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        activity.deviceBinder = service instanceof DeviceConnection ? (DeviceConnection) service : null;
        if (!activity.isFinishing())
        {
            activity.initGuideView();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        activity.deviceBinder = null;
    }
}
