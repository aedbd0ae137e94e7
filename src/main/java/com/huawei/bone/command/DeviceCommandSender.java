/*
 * Static wrappers that turn each band request into one IWearableService.sendCommand call with a
 * command id and an int array of values, or into a direct service query for a link state. Each
 * remote call catches RemoteException and only logs it, so callers get no error; any outcome comes
 * through the callback. configDeviceDone registers the callback first and only then sends its
 * command.
 */
package com.huawei.bone.command;

import android.bluetooth.BluetoothDevice;
import android.os.RemoteException;
import android.util.Log;

import com.huawei.datadevicedata.callback.IDeviceDataCallback;
import com.huawei.datadevicedata.datatypes.IWearableCallback;
import com.huawei.datadevicedata.datatypes.IWearableService;

/**
 * Commands to B1 and B2 bands through the wearable service. A call on a null or gone service does
 * nothing (false for the questions).
 */
public final class DeviceCommandSender {

    private static final String TAG = "DeviceCommandSender";

    /** Command ids, as the phone-service packets number them. */
    static final int COMMAND_GET_DEVICE_VERSION = 2;

    /**
     * Both time methods use id 10, one with three values and one with a single value.
     */
    static final int COMMAND_GET_DEVICE_VERSION_INFO = 3;

    static final int COMMAND_SET_DEVICE_TIME = 10;

    static final int COMMAND_CONFIG_DONE = 11;

    private DeviceCommandSender() {
    }

    public static void registerCallback(IWearableService service, int deviceType, IWearableCallback callback) {
        if (service == null) {
            return;
        }
        try {
            service.registerCallback(deviceType, callback);
        } catch (RemoteException e) {
            Log.e(TAG, "registerCallback: " + e.getMessage());
        }
    }

    /** The band is set up again (after a firmware upgrade). */
    public static void configDeviceDone(IWearableService service, int deviceType, IWearableCallback callback) {
        registerCallback(service, deviceType, callback);
        // An empty value array: the command carries no arguments, and no data callback is passed.
        send(service, deviceType, COMMAND_CONFIG_DONE, new int[0], null);
    }

    /** Sets the band's clock to now, with its time format (2 24-hour, 1 12-hour) and date format. */
    public static void setDeviceTimeAndFormat(IWearableService service, int deviceType, int timeFormat,
            int dateFormat, IDeviceDataCallback callback) {
        // Seconds since the epoch narrowed to int, e.g. 1,700,000,000,000 ms becomes
        // 1,700,000,000; values go in the order seconds, time format, date format.
        send(service, deviceType, COMMAND_SET_DEVICE_TIME,
                new int[] {(int) (System.currentTimeMillis() / 1000), timeFormat, dateFormat}, callback);
    }

    public static void setDeviceTime(IWearableService service, int deviceType, IDeviceDataCallback callback) {
        send(service, deviceType, COMMAND_SET_DEVICE_TIME,
                new int[] {(int) (System.currentTimeMillis() / 1000)}, callback);
    }

    public static void getDeviceVersion(IWearableService service, int deviceType, IDeviceDataCallback callback) {
        send(service, deviceType, COMMAND_GET_DEVICE_VERSION, new int[0], callback);
    }

    public static void getDeviceVersionInfo(IWearableService service, int deviceType, IDeviceDataCallback callback) {
        send(service, deviceType, COMMAND_GET_DEVICE_VERSION_INFO, new int[0], callback);
    }

    public static boolean isHfpConnected(IWearableService service, BluetoothDevice device) {
        try {
            // A null service answers false without a remote call, since the && stops before it.
            return service != null && service.isHfpConnected(device);
        } catch (RemoteException e) {
            Log.e(TAG, "isHfpConnected: " + e.getMessage());
            // A remote failure reads as not connected.
            return false;
        }
    }

    public static boolean isA2dpConnected(IWearableService service, BluetoothDevice device) {
        try {
            return service != null && service.isA2dpConnected(device);
        } catch (RemoteException e) {
            Log.e(TAG, "isA2dpConnected: " + e.getMessage());
            return false;
        }
    }

    /**
     * The one path for every command method: a null service drops the command silently, and a
     * RemoteException is logged with the command id, such as "command 10: ...".
     */
    private static void send(IWearableService service, int deviceType, int command, int[] values,
            IDeviceDataCallback callback) {
        if (service == null) {
            return;
        }
        try {
            service.sendCommand(deviceType, command, values, callback);
        } catch (RemoteException e) {
            Log.e(TAG, "command " + command + ": " + e.getMessage());
        }
    }
}
