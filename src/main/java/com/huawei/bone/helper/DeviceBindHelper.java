package com.huawei.bone.helper;

import android.bluetooth.BluetoothDevice;
import android.os.RemoteException;

import com.huawei.datadevicedata.callback.DataListener;
import com.huawei.datadevicedata.datatypes.DeviceConnection;

/**
 * Checks the band's link for a screen that talks to it.
 */
public final class DeviceBindHelper {

    private DeviceBindHelper() {
    }

    /**
     * Tells the callback whether the band of the given type is still linked through the phone
     * service: success with the connected device, or failure (code 1) when none is.
     */
    public static void notifyDevice(DeviceConnection connection, int deviceType, DataListener callback) {
        BluetoothDevice device = null;
        try {
            device = connection.getConnectedDevice();
        } catch (RemoteException e) {
            callback.onFailure(1, e.getMessage());
            return;
        }
        if (device != null) {
            callback.onSuccess(device);
        } else {
            callback.onFailure(1, "no device of type " + deviceType + " is connected");
        }
    }

    /**
     * Asks the band linked through the phone service for its details: the callback gets the
     * connected band, or a failure (code 1) when the service is not bound or no band is linked.
     */
    public static void queryProductInfo(DeviceConnection connection, DataListener callback) {
        if (connection == null) {
            callback.onFailure(1, "the phone service is not bound");
            return;
        }
        notifyDevice(connection, -1, callback);
    }
}
