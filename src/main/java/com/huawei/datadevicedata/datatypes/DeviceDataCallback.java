package com.huawei.datadevicedata.datatypes;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Told about the band's link and firmware update: its connection mode and state, the
 * connection status as the phone service reports it to other processes, the state of an
 * over-the-air update, and the replies the band sends. Each call does nothing unless a listener overrides it.
 */
public interface DeviceDataCallback extends IInterface {

    default void onConnectStatusChanged(int deviceType, String deviceIdentify, int status, int reason)
        throws RemoteException {
    }

    default void onConnectionMode(int connectMode) {
    }

    default void onConnectionState(int state) {
    }

    default void onOtaState(boolean upgrading) {
    }

    default void onOtaProing() {
    }

    /** A reply or report from the band: its data type and raw bytes. */
    default void onDataReceived(int dataType, byte[] data) {
    }

    /** A listener in this process has no binder; the phone service's remote callbacks do. */
    @Override
    default IBinder asBinder() {
        return null;
    }
}
