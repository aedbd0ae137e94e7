package com.huawei.datadevicedata.datatypes;

import android.os.Binder;
import android.os.IBinder;

/** A DeviceDataCallback that is its own binder, so it can be kept in a RemoteCallbackList. */
public abstract class DeviceDataCallbackStub extends Binder implements DeviceDataCallback {

    @Override
    public IBinder asBinder() {
        return this;
    }
}
