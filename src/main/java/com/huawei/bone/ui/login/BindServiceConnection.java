package com.huawei.bone.ui.login;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.bone.service.utils.DeviceManager;

/**
 * The account screen's link to the phone service: once bound, the service helper is kept (the
 * sign-out releases it) and a pending relogin signs out.
 */
class BindServiceConnection implements ServiceConnection
{
    private final LogoutActivity activity;

    BindServiceConnection(LogoutActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        activity.phoneServiceUtil = DeviceManager.getInstance(activity.hostContext);
        if (activity.needReLogin)
        {
            activity.handleLogout();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        activity.phoneServiceUtil = null;
    }
}
