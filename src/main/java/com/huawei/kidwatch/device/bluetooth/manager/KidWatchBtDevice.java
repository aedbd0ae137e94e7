package com.huawei.kidwatch.device.bluetooth.manager;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;

import com.huawei.datadevicedata.callback.DataListener;

/**
 * The kids' watch over Bluetooth, as the anti-loss feature uses it: its connection state, the
 * commands sent to it (each one a code), disconnecting it and resetting the link. The watch itself
 * is a device outside this app; the commands sent wait here for the link to take them.
 */
public class KidWatchBtDevice {

    private int connectionState = BluetoothProfile.STATE_DISCONNECTED;

    private final java.util.List<Integer> sentCommands = new java.util.ArrayList<Integer>();

    public synchronized int getConnectionState() {
        return connectionState;
    }

    public synchronized void setConnectionState(int state) {
        connectionState = state;
    }

    /** Sends the command when connected; false when the watch is not connected. */
    public synchronized boolean sendCommand(int command) {
        if (connectionState != BluetoothGatt.STATE_CONNECTED) {
            return false;
        }
        sentCommands.add(command);
        return true;
    }

    public synchronized java.util.List<Integer> takeSentCommands() {
        java.util.List<Integer> commands = new java.util.ArrayList<Integer>(sentCommands);
        sentCommands.clear();
        return commands;
    }

    /** Disconnects the watch; the listener hears the outcome (an error when it was not connected). */
    public void disconnect(int reason, DataListener listener) {
        boolean wasConnected;
        synchronized (this) {
            wasConnected = connectionState == BluetoothGatt.STATE_CONNECTED;
            connectionState = BluetoothProfile.STATE_DISCONNECTED;
        }
        if (wasConnected) {
            listener.onSuccess(Integer.valueOf(reason));
        } else {
            listener.onFailure(reason, "not connected");
        }
    }

    /** Drops what the link holds, so that it starts afresh. */
    public synchronized void resetConnection() {
        sentCommands.clear();
        connectionState = BluetoothProfile.STATE_DISCONNECTED;
    }
}
