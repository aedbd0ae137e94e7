/*
 * When the service binds, stores the DeviceManager singleton on the update screen and registers
 * the screen's data callback with it; on disconnect only that reference is cleared.
 */
package com.huawei.bone.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.bone.service.utils.DeviceManager;

/**
 * The phone service for the update screen: once bound, the screen follows the band's update.
 */
class UpgradeServiceConnection implements ServiceConnection
{
    private final UpgradeProgressActivity activity;

    UpgradeServiceConnection(UpgradeProgressActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        // The binder passed in is not used; the helper comes from DeviceManager.
        activity.serviceHelper = DeviceManager.getInstance(activity);
        activity.serviceHelper.registerCallback(activity.dataCallback);
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        activity.serviceHelper = null;
    }
}
