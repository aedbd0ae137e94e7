package com.huawei.bone.service.utils;

import android.content.Context;

/**
 * The screens' handle on the band link (PhoneService). Only the handle itself is here so far:
 * the calls it passes to the service come with PhoneService, which does not compile yet.
 */
public class DeviceManager {

    private static DeviceManager sInstance;

    private final Context context;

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
}
