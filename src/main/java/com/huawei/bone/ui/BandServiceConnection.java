package com.huawei.bone.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.bone.remote.PhoneServiceStub;
import com.huawei.bone.service.utils.DeviceManager;

/**
 * The main screen's link to the phone service: once bound, the device helper is kept and the home
 * page is shown, with the band link to sync through.
 */
class BandServiceConnection implements ServiceConnection
{
    private final MainActivity activity;

    BandServiceConnection(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        if (activity.isFinishing())
        {
            return;
        }
        activity.serviceHelper = DeviceManager.getInstance(activity);
        activity.initHomeFragment();
        if (service instanceof PhoneServiceStub)
        {
            ((SportDataDb) MainActivity.homeFragment).phoneService = (PhoneServiceStub) service;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        activity.serviceHelper = null;
    }
}
