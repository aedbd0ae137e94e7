package com.huawei.bone.device;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.RemoteException;

import com.huawei.common.util.LogUtil;
import com.huawei.datadevicedata.datatypes.DeviceConnection;
import com.huawei.healthcloud.bind.DeviceBind;

/**
 * Binds the band that the phone service is connected to as the user's device: it can be bound
 * when the service has a band on its link, and its address is then bound to the account in the
 * health cloud.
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

    public static void bindDevice(Context context, DeviceConnection connection, Callback callback)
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
        if (device != null)
        {
            new DeviceBind(context).bindMacAddress(device.getAddress(), DeviceBind.BIND_DEVICE_TYPE_B1,
                    new DeviceBind.IBindMacAddress()
                    {
                        @Override
                        public void onBindMacAddressResult(boolean isSuccessed, int retCode)
                        {
                            LogUtil.info("DeviceBindHelper", "bindMacAddress: " + isSuccessed + ", " + retCode);
                        }
                    });
        }
        callback.onBindResult(device != null, device);
    }
}
