package com.huawei.bone.device;

import android.bluetooth.BluetoothDevice;
import android.os.RemoteException;

import com.huawei.datadevicedata.datatypes.DeviceConnection;

/**
 * Binds the band that the phone service is connected to as the user's device: it can be bound
 * when the service has a band on its link.
 */
public final class DeviceBindHelper
{
    /** The answer of a bind. */
    public interface Callback
    {
        void onBindResult(boolean success, BluetoothDevice device);
    }

    private DeviceBindHelper()
    {
    }

    public static void bindDevice(DeviceConnection connection, Callback callback)
    {
        BluetoothDevice device = null;
        if (connection != null)
        {
            try
            {
                device = connection.getBluetoothDevice();
            }
            catch (RemoteException e)
            {
                device = null;
            }
        }
        callback.onBindResult(device != null, device);
    }
}
