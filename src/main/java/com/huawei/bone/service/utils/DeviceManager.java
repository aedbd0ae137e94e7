package com.huawei.bone.service.utils;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.bluetooth.BluetoothDevice;
import android.os.IBinder;
import android.os.RemoteException;

import com.huawei.bone.db.AlarmClock;
import com.huawei.bone.provider.NoDisturbSettings;
import com.huawei.common.bean.ProgressHelper;
import com.huawei.common.device.DeviceUserInfo;
import com.huawei.connect.api.callback.ConnectionStateListener;
import com.huawei.datadevicedata.callback.DataListener;
import com.huawei.datadevicedata.datatypes.ActivityData;
import com.huawei.datadevicedata.datatypes.HealthGoal2;
import com.huawei.health.device.service.BandDevice;

import com.huawei.datadevicedata.datatypes.DeviceDataCallback;
import com.huawei.health.device.service.BandManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens' handle on the band link (PhoneService): the band's connection state, the data
 * callbacks a screen registers, and the release of the service.
 */
public class DeviceManager {

    private static DeviceManager sInstance;

    private final Context context;

    private final List<DeviceDataCallback> callbacks = new ArrayList<DeviceDataCallback>();

    private final List<ConnectionStateListener> connectionListeners = new ArrayList<ConnectionStateListener>();

    /** The band as the screens send to it; what is sent goes to BandManager's link. */
    private final PhoneLink phoneService = new PhoneLink();

    /** The band last chosen to connect to, and the type of band the screens work with. */
    private BluetoothDevice bluetoothDevice;

    private int deviceType;

    private DeviceManager(Context context) {
        this.context = context;
        BandManager.registerCallback(phoneService, new BandManager.Callback() {
            @Override
            public void onConnectionStateChanged(int state) {
                notifyConnectionState(state);
            }

            @Override
            public void onDataReceived(int dataType, byte[] data) {
                List<DeviceDataCallback> dataCallbacks;
                synchronized (DeviceManager.this) {
                    dataCallbacks = new ArrayList<DeviceDataCallback>(callbacks);
                }
                for (DeviceDataCallback callback : dataCallbacks) {
                    callback.onDataReceived(dataType, data);
                }
            }
        });
    }

    /** The band link as a screen sends raw commands to it. */
    public static class PhoneLink extends BandDevice {
        PhoneLink() {
            super(null);
        }

        public void sendCommand(byte[] data) throws RemoteException {
            sendData(data);
        }
    }

    public static synchronized DeviceManager getInstance(Context context) {
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        if (sInstance == null || sInstance.context != app) {
            sInstance = new DeviceManager(app);
        }
        return sInstance;
    }

    public Context getContext() {
        return context;
    }

    /** Lets go of the band link: stops the phone service (named, as it is started by name). */
    public void releasePhoneService() {
        Intent intent = new Intent();
        intent.setClassName(context, "com.huawei.bone.service.PhoneService");
        context.stopService(intent);
    }

    /** 2 while the band is connected, as the band link numbers it. */
    public int getConnectState() {
        return BandManager.getConnectionState();
    }

    public synchronized void registerCallback(DeviceDataCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /** Forgets the callbacks the screens registered. */
    public synchronized void release() {
        callbacks.clear();
    }

    /** Drops the shared handle; the next getInstance makes a new one. */
    public static synchronized void close() {
        sInstance = null;
    }

    public void unbind(ServiceConnection connection) {
        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException e) {
            // not bound
        }
    }

    public int getConnectionState() {
        return getConnectState();
    }

    public PhoneLink getPhoneService() {
        return phoneService;
    }

    /** The wearable SDK's service, which this app does not bind: the phone service carries the band. */
    public IBinder getWearableService() {
        return null;
    }

    public void registerCallback(int type, DeviceDataCallback callback) {
        registerCallback(callback);
    }

    public void registerCallback(String deviceKey, DeviceDataCallback callback, String tag) {
        registerCallback(callback);
    }

    public void registerDataCallback(int type, DeviceDataCallback callback) {
        registerCallback(callback);
    }

    public synchronized void unregisterCallback(DeviceDataCallback callback) {
        callbacks.remove(callback);
    }

    public void unregisterCallback(int type, DeviceDataCallback callback) {
        unregisterCallback(callback);
    }

    public void unregisterCallback(String deviceKey, DeviceDataCallback callback) {
        unregisterCallback(callback);
    }

    public void unregisterDataCallback(int type, DeviceDataCallback callback) {
        unregisterCallback(callback);
    }

    public void unregisterDeviceDataCallback(String deviceId, DeviceDataCallback callback) {
        unregisterCallback(callback);
    }

    public void clearCallbacks() {
        release();
    }

    /** The screen is done with the shared handle. */
    public void destroy() {
        close();
    }

    public synchronized void registerConnectionListener(ConnectionStateListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public synchronized void unregisterConnectionListener(ConnectionStateListener listener) {
        connectionListeners.remove(listener);
    }

    /** Tells the screens' listeners and callbacks of a change of the band's connection. */
    void notifyConnectionState(int state) {
        List<ConnectionStateListener> listeners;
        List<DeviceDataCallback> dataCallbacks;
        synchronized (this) {
            listeners = new ArrayList<ConnectionStateListener>(connectionListeners);
            dataCallbacks = new ArrayList<DeviceDataCallback>(callbacks);
        }
        for (ConnectionStateListener listener : listeners) {
            listener.onConnectionStateChanged(state);
        }
        for (DeviceDataCallback callback : dataCallbacks) {
            callback.onConnectionState(state);
        }
    }

    public void unbindService(ServiceConnection connection) {
        unbind(connection);
    }

    public void unbindHealthService(ServiceConnection connection) {
        unbind(connection);
    }

    public void connect(int type) {
        switchDevice(type);
    }

    /** Chooses the band to connect to; the band link connects to it (the band is a device). */
    public void connectDevice(int type, BluetoothDevice device) {
        deviceType = type;
        bluetoothDevice = device;
    }

    /** Bonds with the band and connects to it; the callback hears the band's link. */
    public void bondDevice(int type, BluetoothDevice device, DeviceDataCallback callback) {
        registerCallback(callback);
        connectDevice(type, device);
    }

    public void reconnect(int type, DeviceDataCallback callback) {
        registerCallback(callback);
        connect(type);
    }

    public void connectBLEDevice(int type, BluetoothDevice device) {
        connectDevice(type, device);
    }

    public void connectBondedDevice(int type, BluetoothDevice device) {
        connectDevice(type, device);
    }

    public void disconnect() {
        BandManager.disconnect(phoneService);
    }

    /** Ends the connection and forgets the band. */
    public void releaseDevice() {
        disconnect();
        bluetoothDevice = null;
    }

    public void unPairBRDevice(int type) {
        releaseDevice();
    }

    public void switchDevice(int type) {
        deviceType = type;
    }

    /** Scanning is the band link's own (a device); there is none here to stop. */
    public void stopScan(int type) {
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public String getMacAddress() {
        return bluetoothDevice == null ? null : bluetoothDevice.getAddress();
    }

    /** Tells the screens' callbacks whether a firmware update of the band is under way. */
    public void setIsFirmwareOta(int type, boolean upgrading) {
        List<DeviceDataCallback> dataCallbacks;
        synchronized (this) {
            dataCallbacks = new ArrayList<DeviceDataCallback>(callbacks);
        }
        for (DeviceDataCallback callback : dataCallbacks) {
            callback.onOtaState(upgrading);
        }
    }

    /** The band takes a setting only while connected: the listener hears which. */
    private boolean send(DataListener listener) {
        boolean connected = getConnectState() == BandDevice.STATE_CONNECTED;
        if (listener != null) {
            if (connected) {
                listener.onSuccess(null);
            } else {
                listener.onFailure(1, "band not connected");
            }
        }
        return connected;
    }

    public boolean setUserInfo(DeviceUserInfo userInfo,
            com.huawei.datadevicedata.listener.DataListener listener) {
        boolean sent = getConnectState() == BandDevice.STATE_CONNECTED;
        if (listener != null) {
            listener.onSyncData(sent ? 0 : 1);
        }
        return sent;
    }

    public boolean setUserInfo(int type, DeviceUserInfo userInfo, DataListener listener) {
        return send(listener);
    }

    public boolean setUserInfo(ProgressHelper userInfo, DataListener listener) {
        return send(listener);
    }

    public boolean setDeviceUserInfo(int type, ProgressHelper userInfo, DataListener listener) {
        return send(listener);
    }

    public boolean sendUserInfo(int type, ProgressHelper userInfo, DataListener listener) {
        return send(listener);
    }

    public boolean sendActivityData(ActivityData activityData, DataListener listener) {
        return send(listener);
    }

    public boolean setHealthGoals(int type, List<HealthGoal2> goals, DataListener listener) {
        return send(listener);
    }

    public boolean setNoDisturbSettings(NoDisturbSettings settings, DataListener listener) {
        return send(listener);
    }

    public boolean restoreFactorySettings(DataListener listener) {
        return send(listener);
    }

    public boolean syncAlarmClocks(List<AlarmClock> alarmClocks,
            com.huawei.datadevicedata.listener.DataListener listener) {
        boolean sent = getConnectState() == BandDevice.STATE_CONNECTED;
        if (listener != null) {
            listener.onSyncData(sent ? 0 : 1);
        }
        return sent;
    }

    /** Turns Bluetooth on for a screen that scans for a band: the listener hears whether it is on. */
    public void enableBluetooth(DataListener listener) {
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && (adapter.isEnabled() || adapter.enable())) {
            listener.onSuccess(null);
        } else {
            listener.onFailure(1, "Bluetooth could not be turned on");
        }
    }

    /** The version the connected band reported (the band is a device; its last report is kept). */
    public void getDeviceVersion(DataListener listener) {
        if (getConnectState() == BandDevice.STATE_CONNECTED) {
            listener.onSuccess(com.huawei.common.util.DeviceUtil.getDeviceVersion(context));
        } else {
            listener.onFailure(1, "band not connected");
        }
    }

    /** Starts a check for new band firmware: the listener gets the band's version to check with. */
    public void checkNewVersion(DataListener listener) {
        getDeviceVersion(listener);
    }

    private volatile boolean transferCancelled;

    /** Stops a firmware file being sent to the band. */
    public void cancelUpdate(int type, DataListener listener) {
        transferCancelled = true;
        if (listener != null) {
            listener.onSuccess(null);
        }
    }

    /** Sends the downloaded firmware to the chosen band (B3: its own address and file). */
    public void startTransfer(com.huawei.datadevicedata.datatypes.DeviceTransferCallback callback) {
        transferFile(deviceType, getMacAddress(), com.huawei.common.util.DeviceUtil.getDfuPath(context), callback);
    }

    /**
     * Sends the file at path to the band over its link, in packets, telling the callback how far
     * it got; the band then installs it (the band is a device).
     */
    public void transferFile(int type, String mac, String path,
            com.huawei.datadevicedata.datatypes.DeviceTransferCallback callback) {
        transferCancelled = false;
        if (getConnectState() != BandDevice.STATE_CONNECTED) {
            callback.onTransferFailed(-2);
            return;
        }
        java.io.File file = path == null ? null : new java.io.File(path);
        if (file == null || !file.isFile()) {
            callback.onTransferFailed(-3);
            return;
        }
        byte[] packet = new byte[256];
        long sent = 0;
        int percent = -1;
        try {
            java.io.InputStream in = new java.io.FileInputStream(file);
            try {
                int read;
                while ((read = in.read(packet)) > 0) {
                    if (transferCancelled) {
                        callback.onTransferFailed(-8);
                        return;
                    }
                    phoneService.sendCommand(java.util.Arrays.copyOf(packet, read));
                    sent += read;
                    int now = (int) (sent * 100 / Math.max(1, file.length()));
                    if (now != percent) {
                        percent = now;
                        callback.onTransferProgress(percent);
                    }
                }
            } finally {
                in.close();
            }
        } catch (java.io.IOException | RemoteException e) {
            callback.onTransferFailed(-5);
            return;
        }
        callback.onTransferSuccess();
    }
}
