package com.huawei.bone.service.utils;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.huawei.datadevicedata.datatypes.DeviceDataCallback;
import com.huawei.health.device.service.BandManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens' handle on the band link (PhoneService): the band's connection state, the data
 * callbacks a screen registers, and the release of the service.
 */
public class DeviceManager {

    private static DeviceManager sInstance;

    private final Context context;

    private final List<DeviceDataCallback> callbacks = new ArrayList<DeviceDataCallback>();

    private DeviceManager(Context context) {
        this.context = context;
    }

    public static synchronized DeviceManager getInstance(Context context) {
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        if (sInstance == null || sInstance.context != app) {
            sInstance = new DeviceManager(app);
        }
        return sInstance;
    }

    public Context getContext() {
        return context;
    }

    /** Lets go of the band link: stops the phone service (named, as it is started by name). */
    public void releasePhoneService() {
        Intent intent = new Intent();
        intent.setClassName(context, "com.huawei.bone.service.PhoneService");
        context.stopService(intent);
    }

    /** 2 while the band is connected, as the band link numbers it. */
    public int getConnectState() {
        return BandManager.getConnectionState();
    }

    public synchronized void registerCallback(DeviceDataCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /** Forgets the callbacks the screens registered. */
    public synchronized void release() {
        callbacks.clear();
    }

    /** Drops the shared handle; the next getInstance makes a new one. */
    public static synchronized void close() {
        sInstance = null;
    }

    public void unbind(ServiceConnection connection) {
        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException e) {
            // not bound
        }
    }
}
