package com.huawei.datadevicedata.datatypes;

import android.bluetooth.BluetoothDevice;
import android.os.RemoteException;

import com.huawei.datadevicedata.callback.IDeviceDataCallback;

/**
 * The wearable SDK's service, through which B1 and B2 bands are reached. It is outside this app,
 * which does not bind it (DeviceManager.getWearableService is null): the phone service carries the
 * band.
 */
public interface IWearableService {

    /** Asks the band of the type for its id, connecting to it first. */
    void getDeviceId(int deviceType) throws RemoteException;

    void registerCallback(int deviceType, IWearableCallback callback) throws RemoteException;

    /** Sends one command with its values; the band's answer goes to the callback. */
    void sendCommand(int deviceType, int command, int[] values, IDeviceDataCallback callback)
            throws RemoteException;

    boolean isHfpConnected(BluetoothDevice device) throws RemoteException;

    boolean isA2dpConnected(BluetoothDevice device) throws RemoteException;
}
