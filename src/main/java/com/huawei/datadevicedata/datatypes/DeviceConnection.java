package com.huawei.datadevicedata.datatypes;

import android.bluetooth.BluetoothDevice;
import android.os.RemoteException;

/**
 * The phone service's link to a paired band: the device it is connected to, and its disconnect.
 */
public interface DeviceConnection
{
    BluetoothDevice getConnectedDevice() throws RemoteException;

    BluetoothDevice getBluetoothDevice() throws RemoteException;

    /**
     * @param deviceType the type of the device to drop
     */
    void disconnect(int deviceType) throws RemoteException;
}
