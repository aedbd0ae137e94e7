/*
 * Wraps each call on the phone service client so a screen need not check for a missing service or
 * catch RemoteException. A null service makes a call return at once. A remote failure is logged
 * under one tag and not passed on, and the two questions answer false in either case.
 */
package com.huawei.phone.service.client;

import android.bluetooth.BluetoothDevice;
import android.os.RemoteException;
import android.util.Log;

/**
 * Calls on a phone service client that a screen makes without minding a lost service: a call on
 * a null or gone service does nothing (false for the questions).
 */
public final class PhoneServiceHelper {

    private static final String TAG = "PhoneServiceHelper";

    private PhoneServiceHelper() {
    }

    /** Sends a command packet, each value one byte. */
    public static void sendDataTransRequest(IPhoneService service, int[] packet) {
        // A null packet sends nothing, while an empty one sends an empty array.
        if (service == null || packet == null) {
            return;
        }
        // Each int keeps only its low eight bits, so 255 and -1 both give the byte 0xFF and 256
        // gives 0.
        byte[] data = new byte[packet.length];
        for (int i = 0; i < packet.length; i++) {
            data[i] = (byte) packet[i];
        }
        try {
            service.sendData(data);
        } catch (RemoteException e) {
            Log.e(TAG, "sendDataTransRequest: " + e.getMessage());
        }
    }

    public static void registerCallback(IPhoneService service, IPhoneServiceCallback callback) {
        if (service == null) {
            return;
        }
        try {
            service.registerCallback(callback);
        } catch (RemoteException e) {
            Log.e(TAG, "registerCallback: " + e.getMessage());
        }
    }

    /**
     * The callback is registered before the service is told the band is set up, so the replies to
     * the sync that follows reach it. If registering throws, configDeviceDone is not called.
     */
    public static void configDeviceDone(IPhoneService service, IPhoneServiceCallback callback) {
        if (service == null) {
            return;
        }
        try {
            service.registerCallback(callback);
            service.configDeviceDone();
        } catch (RemoteException e) {
            Log.e(TAG, "configDeviceDone: " + e.getMessage());
        }
    }

    public static boolean isHfpConnected(IPhoneService service, BluetoothDevice device) {
        try {
            // The null check comes first, so a missing service gives false without a remote call.
            return service != null && service.isHfpConnected(device);
        } catch (RemoteException e) {
            Log.e(TAG, "isHfpConnected: " + e.getMessage());
            return false;
        }
    }

    public static boolean isA2dpConnected(IPhoneService service, BluetoothDevice device) {
        try {
            return service != null && service.isA2dpConnected(device);
        } catch (RemoteException e) {
            Log.e(TAG, "isA2dpConnected: " + e.getMessage());
            return false;
        }
    }
}
