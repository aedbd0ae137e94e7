package com.huawei.bone.remote;

import android.os.Binder;

import com.huawei.datadevicedata.datatypes.ApiCallback;
import com.huawei.datadevicedata.datatypes.DeviceConnection;
import com.huawei.datadevicedata.datatypes.DeviceDataCallback;
import com.huawei.wearable.api.callback.ConnectionStateListener;

/**
 * What a client bound to the band link (PhoneService) may ask of it: the link's state, a sync,
 * a connect or disconnect, and its listeners; and, as the screens that bind it read it, the
 * paired band it links (DeviceConnection).
 */
public abstract class PhoneServiceStub extends Binder implements DeviceConnection {

    /** 1 connecting, 2 connected, 3 disconnected. */
    public abstract int getConnectionState();

    /** Syncs with the band of this address (empty: the bound band), linking it first. */
    public abstract void syncData(String deviceIMEI);

    public abstract void connectDevice(String mac);

    public abstract void disconnectDevice();

    public abstract void connectTempDevice(String mac, int type, ConnectionStateListener listener);

    public abstract void disconnectTempDevice(boolean isRealStop, int type, ConnectionStateListener listener);

    public abstract void registerConnectionStateListener(ConnectionStateListener listener);

    public abstract void unregisterConnectionStateListener(ConnectionStateListener listener);

    public abstract void registerApiCallback(ApiCallback callback);

    public abstract void unregisterApiCallback(ApiCallback callback);

    public abstract void registerConnectStatusCallback(DeviceDataCallback callback);

    public abstract void unregisterConnectStatusCallback(DeviceDataCallback callback);
}
