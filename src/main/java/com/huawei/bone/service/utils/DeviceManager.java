package com.huawei.bone.service.utils;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.bluetooth.BluetoothDevice;
import android.os.IBinder;
import android.os.RemoteException;

import com.huawei.bone.db.AlarmClock;
import com.huawei.bone.protocol.TextFrameEncoder;
import com.huawei.bone.provider.NoDisturbSettings;
import com.huawei.common.bean.ProgressHelper;
import com.huawei.common.device.DeviceUserInfo;
import com.huawei.connect.api.callback.ConnectionStateListener;
import com.huawei.datadevicedata.callback.DataListener;
import com.huawei.datadevicedata.callback.IDeviceDataListener;
import com.huawei.datadevicedata.datatypes.ActivityData;
import com.huawei.datadevicedata.datatypes.HealthGoal;
import com.huawei.health.device.service.BandDevice;
import com.huawei.bone.upgrade.DeviceInfoParser;
import com.huawei.bone.upgrade.DeviceTypeInfo;
import com.huawei.sdk.api.ScanCallback;

import com.huawei.datadevicedata.datatypes.DeviceDataCallback;
import com.huawei.health.device.service.BandManager;

import java.util.ArrayList;
import java.util.LinkedList;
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

    /** What this handle hears of the band link, until the handle is dropped or replaced. */
    private final BandManager.Callback bandCallback;

    private DeviceManager(Context context) {
        this.context = context;
        bandCallback = new BandManager.Callback() {
            @Override
            public void onConnectionStateChanged(int state) {
                notifyConnectionState(state);
            }

            @Override
            public void onDataReceived(byte[] data) {
                onBandData(data);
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
        };
        BandManager.registerCallback(phoneService, bandCallback);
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
            close();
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

    /** Drops the shared handle, which stops hearing the band link; the next getInstance makes a new one. */
    public static synchronized void close() {
        if (sInstance != null) {
            BandManager.unregisterCallback(sInstance.bandCallback);
        }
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
        Exchange waiting;
        synchronized (exchanges) {
            waiting = state == BandDevice.STATE_CONNECTED ? null : exchanges.peek();
        }
        if (waiting != null) {
            // finish sends the next exchange, which BandDevice.sendData refuses while the band is
            // not connected, so every queued exchange fails in turn
            finish(waiting, "band disconnected");
        }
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
        if (device != null) {
            BandManager.connect();
        }
    }

    /** Bonds with the band and connects to it; the callback hears the band's link. */
    public void bondDevice(int type, BluetoothDevice device, DeviceDataCallback callback) {
        registerCallback(callback);
        connectDevice(type, device);
    }

    public void reconnect(int type, DeviceDataCallback callback) {
        registerCallback(callback);
        connect(type);
        BandManager.connect();
    }

    public void connectBLEDevice(int type, BluetoothDevice device) {
        connectDevice(type, device);
        ApiUtils.connectBLEDevice(context, null, type, device);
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

    /** Scans for bands of the type through the band's SDK: the listener hears each band in reach. */
    public void startScan(int type, final IDeviceDataListener listener) {
        ApiUtils.scanDevice(context, type, null, new ScanCallback() {
            @Override
            public void onDeviceFound(BluetoothDevice device) {
                listener.onDeviceFound(device);
            }

            @Override
            public void onScanFinished() {
            }
        });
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

    /** The commands the band takes; it answers each with the command's bit 7 set and a status, 0 if taken. */
    public static final int COMMAND_USER_INFO = 0x12;

    public static final int COMMAND_GOALS = 0x13;

    public static final int COMMAND_ACTIVITY_REMIND = 0x14;

    public static final int COMMAND_NO_DISTURB = 0x15;

    public static final int COMMAND_RESTORE_FACTORY = 0x16;

    public static final int COMMAND_REMIND_AND_ALARM = 0x17;

    /** The alarm list: its count (0x33), then each alarm (0x1B) and its title (0x1C). */
    public static final int COMMAND_ALARM_COUNT = 0x33;

    public static final int COMMAND_ALARM = 0x1B;

    public static final int COMMAND_ALARM_TITLE = 0x1C;

    /** The band's type and version: the band answers with its type and the version's three numbers. */
    public static final int COMMAND_DEVICE_VERSION = 0x02;

    /** Frames on their way to the band, one exchange at a time, each frame sent once the last is answered. */
    private final LinkedList<Exchange> exchanges = new LinkedList<Exchange>();

    private static final class Exchange {
        final LinkedList<byte[]> frames;

        final DataListener listener;

        boolean failed;

        /** What the band answered, handed to the listener: its version, else null. */
        String answer;

        Exchange(List<byte[]> frames, DataListener listener) {
            this.frames = new LinkedList<byte[]>(frames);
            this.listener = listener;
        }
    }

    /**
     * A frame as the band reads it: header 0xAA, command, payload length, payload (each value one
     * byte), and the low byte of the sum of all bytes before.
     */
    static byte[] frame(int command, int... payload) {
        byte[] frame = new byte[payload.length + 4];
        frame[0] = (byte) 0xAA;
        frame[1] = (byte) command;
        frame[2] = (byte) payload.length;
        int sum = 0xAA + command + payload.length;
        for (int i = 0; i < payload.length; i++) {
            frame[i + 3] = (byte) payload[i];
            sum += payload[i] & 0xff;
        }
        frame[frame.length - 1] = (byte) sum;
        return frame;
    }

    /**
     * Sends the frames to the band in turn; the band's answers decide what the listener hears.
     * Returns false when the band is not connected or has refused already.
     */
    private boolean send(DataListener listener, List<byte[]> frames) {
        Exchange exchange = new Exchange(frames, listener);
        if (getConnectState() != BandDevice.STATE_CONNECTED) {
            finish(exchange, "band not connected");
            return false;
        }
        boolean first;
        synchronized (exchanges) {
            exchanges.add(exchange);
            first = exchanges.size() == 1;
        }
        if (first) {
            sendNext(exchange);
        }
        return !exchange.failed;
    }

    private boolean send(DataListener listener, byte[] frame) {
        return send(listener, java.util.Collections.singletonList(frame));
    }

    private void sendNext(Exchange exchange) {
        try {
            phoneService.sendCommand(exchange.frames.peek());
        } catch (RemoteException e) {
            finish(exchange, e.getMessage());
        }
    }

    /** Ends an exchange (error null when the band took every frame) and starts the next one. */
    private void finish(Exchange exchange, String error) {
        Exchange next;
        synchronized (exchanges) {
            boolean wasFirst = exchanges.peek() == exchange;
            exchanges.remove(exchange);
            next = wasFirst ? exchanges.peek() : null;
        }
        exchange.failed = error != null;
        if (exchange.listener != null) {
            if (error == null) {
                exchange.listener.onSuccess(exchange.answer);
            } else {
                exchange.listener.onFailure(1, error);
            }
        }
        if (next != null) {
            sendNext(next);
        }
    }

    /** The band's answer to the frame on its way: the command with bit 7 set, then a status, 0 if taken. */
    void onBandData(byte[] data) {
        Exchange exchange;
        synchronized (exchanges) {
            exchange = exchanges.peek();
        }
        if (exchange == null || data == null || data.length < 4 || (data[0] & 0xff) != 0xAA
                || (data[1] & 0xff) != (exchange.frames.peek()[1] | 0x80)) {
            return;
        }
        if (data[2] == 1 && data[3] != 0) {
            finish(exchange, "band refused command " + (data[1] & 0x7f) + ": " + data[3]);
            return;
        }
        if ((data[1] & 0x7f) == COMMAND_DEVICE_VERSION) {
            List<Integer> reply = new ArrayList<Integer>();
            for (byte value : data) {
                reply.add(value & 0xff);
            }
            DeviceTypeInfo info = DeviceInfoParser.parseDeviceInfo(reply);
            exchange.answer = info == null ? null : info.version;
        }
        exchange.frames.poll();
        if (exchange.frames.isEmpty()) {
            finish(exchange, null);
        } else {
            sendNext(exchange);
        }
    }

    /** A sync listener hears 0 when the band took everything, 1 otherwise. */
    private static DataListener syncListener(final com.huawei.datadevicedata.listener.DataListener listener) {
        return new DataListener() {
            @Override
            public void onSuccess(Object data) {
                if (listener != null) {
                    listener.onSyncData(0);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onSyncData(1);
                }
            }
        };
    }

    /** "HH:mm" as hour and minute. */
    private static int[] hourMinute(String time) {
        String[] parts = time == null ? new String[0] : time.split(":");
        return parts.length < 2 ? new int[] {0, 0} : new int[] {Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
    }

    public boolean setUserInfo(DeviceUserInfo userInfo,
            com.huawei.datadevicedata.listener.DataListener listener) {
        return setUserInfo(deviceType, userInfo, syncListener(listener));
    }

    /** Height, weight, birthday (year high and low byte, month, day), gender, step lengths and step goal. */
    public boolean setUserInfo(int type, DeviceUserInfo userInfo, DataListener listener) {
        int birthday = userInfo.birthday;
        return send(listener, frame(COMMAND_USER_INFO, userInfo.height, userInfo.weight, birthday / 10000 >> 8,
                birthday / 10000, birthday / 100 % 100, birthday % 100, userInfo.gender, userInfo.walkLength,
                userInfo.runLength, userInfo.targetType, userInfo.targetStepsHigh, userInfo.targetStepsLow));
    }

    /** The activity reminder (start, end as hour and minute, interval, days, on) and the smart alarm. */
    public boolean setUserInfo(ProgressHelper userInfo, DataListener listener) {
        return send(listener, frame(COMMAND_REMIND_AND_ALARM, userInfo.remindStartTime / 100,
                userInfo.remindStartTime % 100, userInfo.remindEndTime / 100, userInfo.remindEndTime % 100,
                userInfo.remindInterval, userInfo.remindRepeatDays, userInfo.remindEnabled ? 1 : 0, userInfo.alarmHour,
                userInfo.alarmMinute, userInfo.alarmSnoozeMinutes, userInfo.alarmSnoozeEnabled ? 1 : 0,
                userInfo.alarmRepeatDays, userInfo.alarmEnabled ? 1 : 0));
    }

    public boolean setDeviceUserInfo(int type, ProgressHelper userInfo, DataListener listener) {
        return setUserInfo(userInfo, listener);
    }

    public boolean sendUserInfo(int type, ProgressHelper userInfo, DataListener listener) {
        return setUserInfo(userInfo, listener);
    }

    /** The activity reminder: start and end (hour, minute), interval in minutes, days, on. */
    public boolean sendActivityData(ActivityData activityData, DataListener listener) {
        return send(listener, frame(COMMAND_ACTIVITY_REMIND, activityData.getStartTime() / 100,
                activityData.getStartTime() % 100, activityData.getEndTime() / 100, activityData.getEndTime() % 100,
                activityData.getInterval(), activityData.getRepeatDays(), activityData.isEnabled() ? 1 : 0));
    }

    /** Each goal: its type, sport type, steps (three bytes), calories and distance (two bytes each). */
    public boolean setHealthGoals(int type, List<HealthGoal> goals, DataListener listener) {
        int[] payload = new int[goals.size() * 9];
        for (int i = 0; i < goals.size(); i++) {
            HealthGoal goal = goals.get(i);
            int[] values = {goal.getGoalType(), goal.getSportType(), goal.getTargetSteps() >> 16,
                goal.getTargetSteps() >> 8, goal.getTargetSteps(), goal.getTargetCalorie() >> 8, goal.getTargetCalorie(),
                goal.getTargetDistance() >> 8, goal.getTargetDistance()};
            System.arraycopy(values, 0, payload, i * 9, 9);
        }
        return send(listener, frame(COMMAND_GOALS, payload));
    }

    /** On, timed, start and end (hour, minute). */
    public boolean setNoDisturbSettings(NoDisturbSettings settings, DataListener listener) {
        int[] start = hourMinute(settings.getStartTime());
        int[] end = hourMinute(settings.getEndTime());
        return send(listener, frame(COMMAND_NO_DISTURB, settings.isEnabled() ? 1 : 0, settings.isTimeEnabled() ? 1 : 0,
                start[0], start[1], end[0], end[1]));
    }

    public boolean restoreFactorySettings(DataListener listener) {
        return send(listener, frame(COMMAND_RESTORE_FACTORY));
    }

    /**
     * The count, then each alarm (index, on, hour, minute, days) and its title in the band's text
     * frames (TextFrameEncoder's, after their command byte).
     */
    public boolean syncAlarmClocks(List<AlarmClock> alarmClocks,
            com.huawei.datadevicedata.listener.DataListener listener) {
        List<byte[]> frames = new ArrayList<byte[]>();
        frames.add(frame(COMMAND_ALARM_COUNT, alarmClocks.size()));
        TextFrameEncoder encoder = new TextFrameEncoder(context);
        for (int i = 0; i < alarmClocks.size(); i++) {
            AlarmClock clock = alarmClocks.get(i);
            frames.add(frame(COMMAND_ALARM, i, clock.enabled ? 1 : 0, clock.time / 100, clock.time % 100,
                    clock.repeatDays));
            for (byte[] part : encoder.encode(clock.title)) {
                int[] payload = new int[part.length - 1];
                for (int j = 1; j < part.length; j++) {
                    payload[j - 1] = part[j];
                }
                frames.add(frame(COMMAND_ALARM_TITLE, payload));
            }
        }
        return send(syncListener(listener), frames);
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

    /** Asks the connected band its version: the listener gets it as "11.06.01". */
    public void getDeviceVersion(DataListener listener) {
        send(listener, frame(COMMAND_DEVICE_VERSION));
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
