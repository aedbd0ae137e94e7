package com.huawei.phone.service.client;

import android.bluetooth.BluetoothDevice;
import android.os.RemoteException;

/**
 * A screen's client of the phone service, which holds the link to the band.
 */
public interface IPhoneService {

    /** Connects again to the band the app is paired with. */
    void autoConnectDevice() throws RemoteException;

    /** Sends raw bytes (a command packet) to the band. */
    void sendData(byte[] data) throws RemoteException;

    void registerCallback(IPhoneServiceCallback callback) throws RemoteException;

    /** The band is set up again (after a firmware upgrade): the service syncs with it. */
    void configDeviceDone() throws RemoteException;

    boolean isHfpConnected(BluetoothDevice device) throws RemoteException;

    boolean isA2dpConnected(BluetoothDevice device) throws RemoteException;
}
