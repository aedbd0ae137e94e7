/*
 * Stand-in for the wearable health SDK (com.huawei.wearable.api.device.manager.HealthManager): the band is a device, so this
 * plain stand-in lets the app's code run without one.
 */

package com.huawei.wearable.api.device.manager;

import android.bluetooth.BluetoothDevice;

import com.huawei.wearable.api.callback.DeviceStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A health device the phone links to. States: 1 connecting, 2 connected, 3 disconnected. A
 * device out of reach (the default) ends each connect disconnected; one that is always there
 * (the phone itself) says so through isInReach.
 */
public abstract class HealthManager {

    private final List<HealthConnectCallback> connectCallbacks = new ArrayList<HealthConnectCallback>();

    private DeviceStateListener deviceStateListener;

    private HealthStateListener healthStateListener;

    private HealthDataCallback healthDataCallback;

    private BluetoothDevice connectedDevice;

    private int state = 3;

    protected boolean isInReach() {
        return false;
    }

    public synchronized int getConnectionState() {
        return state;
    }

    public synchronized BluetoothDevice getConnectedDevice() {
        return state == 2 ? connectedDevice : null;
    }

    public void connect(BluetoothDevice device) {
        setState(1);
        if (isInReach()) {
            connectedDevice = device;
            setState(2);
        } else {
            setState(3);
        }
    }

    public void disconnect() {
        if (getConnectionState() != 3) {
            setState(3);
        }
    }

    /** Reads the device's data and hands it to the data callback. */
    public void startSync() {
        HealthStateListener stateListener = healthStateListener;
        if (stateListener != null) {
            stateListener.onSyncStateChanged(HealthStateListener.SYNCING);
        }
        HealthDataCallback dataCallback = healthDataCallback;
        if (dataCallback != null && getConnectionState() == 2) {
            dataCallback.onTotalData(readTotals(), new int[0]);
            dataCallback.onDetailData(readSportDays(),
                    new ArrayList<com.huawei.wearable.api.device.data.SleepDetailData>());
        }
        if (stateListener != null) {
            stateListener.onSyncStateChanged(HealthStateListener.DONE);
        }
    }

    /** The day's steps, calories and distance as the device counts them. */
    protected int[] readTotals() {
        return new int[]{0, 0, 0};
    }

    /** The days of sport the device holds, the last one today. */
    protected ArrayList<com.huawei.wearable.api.device.data.SportDetailData> readSportDays() {
        return new ArrayList<com.huawei.wearable.api.device.data.SportDetailData>();
    }

    public void sendCommand(int[] params) {
    }

    public void sendByteCommand(byte[] params) {
    }

    public synchronized void registerConnectCallback(HealthConnectCallback callback) {
        if (callback != null && !connectCallbacks.contains(callback)) {
            connectCallbacks.add(callback);
        }
    }

    public synchronized void unregisterConnectCallback(HealthConnectCallback callback) {
        connectCallbacks.remove(callback);
    }

    public void setDeviceStateListener(DeviceStateListener listener) {
        this.deviceStateListener = listener;
    }

    public void setHealthStateListener(HealthStateListener listener) {
        this.healthStateListener = listener;
    }

    public void setHealthDataCallback(HealthDataCallback callback) {
        this.healthDataCallback = callback;
    }

    public synchronized void release() {
        connectCallbacks.clear();
        healthDataCallback = null;
    }

    private void setState(int newState) {
        List<HealthConnectCallback> callbacks;
        synchronized (this) {
            state = newState;
            callbacks = new ArrayList<HealthConnectCallback>(connectCallbacks);
        }
        for (HealthConnectCallback callback : callbacks) {
            callback.onConnectionStateChanged(newState);
        }
        DeviceStateListener listener = deviceStateListener;
        if (listener != null) {
            listener.onConnectionStateChanged(newState);
        }
    }
}
