package com.huawei.bone.helper;

import android.bluetooth.BluetoothDevice;
import android.os.RemoteException;

import com.huawei.datadevicedata.datatypes.DeviceConnection;

/**
 * Checks whether the band that the phone service is connected to is paired with the phone.
 */
public final class PairingHelper
{
    /** The answer of a pairing check. */
    public interface Callback
    {
        void onPairingChecked(boolean paired);
    }

    private PairingHelper()
    {
    }

    /**
     * @param connection the phone service's link to the band, or null when it is not bound yet
     */
    public static void checkPaired(DeviceConnection connection, Callback callback)
    {
        boolean paired = false;
        if (connection != null)
        {
            try
            {
                BluetoothDevice device = connection.getConnectedDevice();
                paired = device != null && device.getBondState() == BluetoothDevice.BOND_BONDED;
            }
            catch (RemoteException e)
            {
                paired = false;
            }
        }
        callback.onPairingChecked(paired);
    }
}
