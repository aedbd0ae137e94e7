package com.huawei.af500.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.health.device.service.BandDevice;
import com.huawei.health.device.service.BandManager;

/**
 * Gives a band screen its band device once the phone service is bound, registers the screen for
 * the band's connection changes and tells the screen's handler; a lost service takes it away.
 */
class PhoneServiceConnection implements ServiceConnection {

    private final BaseActivity activity;

    PhoneServiceConnection(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.phoneService = new BandDevice(service);
        BandManager.registerCallback(activity.phoneService, new BandBindCallback(activity));
        activity.handler.sendEmptyMessage(MessageType.BIND_SERVICE_SUCCESS.getValue());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.phoneService = null;
    }
}
