package com.huawei.bone.service.utils;

import android.content.Context;
import android.content.Intent;

/**
 * The screens' handle on the band link (PhoneService). Only the handle and the release of the
 * service are here so far: the calls it passes on come with PhoneService, which does not
 * compile yet.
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

    /** Lets go of the band link: stops the phone service (named, as it is started by name). */
    public void releasePhoneService() {
        Intent intent = new Intent();
        intent.setClassName(context, "com.huawei.bone.service.PhoneService");
        context.stopService(intent);
    }
}
