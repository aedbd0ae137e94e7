package com.huawei.bone.ui;

import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.huawei.wearable.api.callback.ConnectionStateListener;

/**
 * Hears the end of the sync that a pull on the home page asked the band link for (any result but
 * 200, which tells that the band is being connected), and lets the home page show the day again.
 */
class HomeSyncListener extends Binder implements ConnectionStateListener, Runnable
{
    private final SportDataDb home;

    HomeSyncListener(SportDataDb home)
    {
        this.home = home;
    }

    @Override
    public void onSyncResult(int result)
    {
        if (result != 200)
        {
            new Handler(Looper.getMainLooper()).post(this);
        }
    }

    @Override
    public void run()
    {
        home.phoneService.unregisterConnectionStateListener(this);
        home.finishSync();
    }

    @Override
    public void onConnectionStateChanged(int state, boolean fromUser)
    {
    }

    @Override
    public void onDataReceived(int length, byte[] data)
    {
    }

    @Override
    public IBinder asBinder()
    {
        return this;
    }
}
