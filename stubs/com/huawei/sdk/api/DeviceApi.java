/*
 * Stand-in for the band's SDK (com.huawei.sdk.api.DeviceApi): the band is a device, so this plain stand-in
 * lets the app's code run without one. A connect ends connected while a band is on the band link
 * (BandStandIn), else disconnected; a scan finds that band; a sync hands the app the days that
 * band holds, as the band's plug-in does.
 */

package com.huawei.sdk.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.huawei.datadevicedata.callback.DeviceEventCallback;
import com.huawei.datadevicedata.datatypes.DataPromptData;
import com.huawei.datadevicedata.datatypes.DeviceDataCallback;
import com.huawei.datadevicedata.datatypes.MotionDisplay;
import com.huawei.datadevicedata.datatypes.MsgImage;
import com.huawei.datadevicedata.datatypes.MsgText;
import com.huawei.datadevicedata.datatypes.PromptSwitches;
import com.huawei.health.device.service.BandManager;
import com.huawei.health.device.service.BandStandIn;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The link to the band by device type. States: 1 connecting, 2 connected, 3 disconnected.
 * Requests made while the band is not connected are answered with ERROR_NOT_CONNECTED.
 */
public class DeviceApi {

    public static final int STATE_CONNECTING = 1;

    public static final int STATE_CONNECTED = 2;

    public static final int STATE_DISCONNECTED = 3;

    private static DeviceApi instance;

    private final Context context;

    private final SparseIntArray states = new SparseIntArray();

    /** The connect status callbacks by the band type they were registered for. */
    private final SparseArray<List<DeviceDataCallback>> connectCallbacks = new SparseArray<List<DeviceDataCallback>>();

    private final List<DeviceEventCallback> eventCallbacks = new ArrayList<DeviceEventCallback>();

    private int deviceType = -1;

    private final List<Object> requests = new ArrayList<Object>();

    private DeviceApi(Context context) {
        this.context = context;
    }

    public static synchronized DeviceApi getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceApi(context.getApplicationContext() == null ? context : context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void destroy() {
        connectCallbacks.clear();
        eventCallbacks.clear();
        synchronized (DeviceApi.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    public String getVersion() {
        return "1.0";
    }

    public synchronized void initDevice(int type) {
        deviceType = type;
    }

    /** The type of the band set up by initDevice, -1 before. */
    public synchronized int getDeviceType() {
        return deviceType;
    }

    /** A band that has left the band link is no longer connected. */
    public synchronized int getConnectStatus(int type) {
        int state = states.get(type, STATE_DISCONNECTED);
        return state == STATE_CONNECTED && !BandManager.hasLink() ? STATE_DISCONNECTED : state;
    }

    /**
     * The band is in reach when it is on the band link: the connect ends connected, else
     * disconnected. What was handed to the band before is forgotten: a new link starts afresh.
     */
    public void connectDevice(int type) {
        synchronized (this) {
            requests.clear();
        }
        setState(type, STATE_CONNECTING);
        setState(type, BandManager.hasLink() ? STATE_CONNECTED : STATE_DISCONNECTED);
    }

    /** The band left the band link: each band type the SDK had connected is disconnected, as it reports a lost link. */
    public static void linkLost() {
        DeviceApi api;
        synchronized (DeviceApi.class) {
            api = instance;
        }
        if (api == null) {
            return;
        }
        List<Integer> lost = new ArrayList<Integer>();
        synchronized (api) {
            for (int i = 0; i < api.states.size(); i++) {
                if (api.states.valueAt(i) == STATE_CONNECTED) {
                    lost.add(api.states.keyAt(i));
                }
            }
        }
        for (int type : lost) {
            api.setState(type, STATE_DISCONNECTED);
        }
    }

    /**
     * A sync: reads the days the connected band holds and hands them to the app in the savedata
     * broadcast (its data_list, empty when the band holds none), whose receivers store them.
     */
    public void startSync(int type) {
        BandStandIn band = BandStandIn.onLink();
        if (getConnectStatus(type) != STATE_CONNECTED || band == null) {
            return;
        }
        Intent intent = new Intent("com.huawei.bone.plugin.action.savedata").setPackage(context.getPackageName());
        intent.putExtra("OPERATION_CODE", 0);
        intent.putExtra("data_list", new ArrayList<Serializable>(band.days()));
        context.sendBroadcast(intent);
    }

    public BluetoothDevice getBondedDevice() {
        return null;
    }

    public boolean isHidConnected(int type, BluetoothDevice device) {
        return false;
    }

    /** Scans for bands: the band on the band link is in reach and found, then the scan ends. */
    public void scanDevice(int type, ScanCallback callback) {
        if (callback != null) {
            if (BandStandIn.onLink() != null) {
                callback.onDeviceFound(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(BandStandIn.ADDRESS));
            }
            callback.onScanFinished();
        }
    }

    public synchronized void registerConnectStatusCallback(int type, DeviceDataCallback callback) {
        if (connectCallbacks.get(type) == null) {
            connectCallbacks.put(type, new ArrayList<DeviceDataCallback>());
        }
        if (callback != null && !connectCallbacks.get(type).contains(callback)) {
            connectCallbacks.get(type).add(callback);
        }
    }

    public synchronized void unregisterConnectStatusCallback(int type, DeviceDataCallback callback) {
        if (connectCallbacks.get(type) != null) {
            connectCallbacks.get(type).remove(callback);
        }
    }

    public synchronized void registerDeviceEventCallback(int type, DeviceEventCallback callback) {
        if (callback != null && !eventCallbacks.contains(callback)) {
            eventCallbacks.add(callback);
        }
    }

    public synchronized void unregisterDeviceEventCallback(int type, DeviceEventCallback callback) {
        eventCallbacks.remove(callback);
    }

    public void postPromptMsg(int type, DataPromptData data, PromptSwitches switches, ResultCallback callback) {
        answer(type, data, callback);
    }

    public void postPromptMsgExt(int type, int msgType, List<MsgText> texts, List<MsgImage> images, ResultCallback callback) {
        answer(type, texts, callback);
    }

    public void getMaintenanceFile(int type, int level, String mac, String version, ResultCallback callback) {
        answer(type, null, callback);
    }

    public void queryDeviceInfo(int type, String version, ResultCallback callback) {
        answer(type, version, callback);
    }

    public void requestDeviceInfo(ResultCallback callback) {
        answer(getDeviceType(), null, callback);
    }

    public void requestDeviceStatus(ResultCallback callback) {
        answer(getDeviceType(), null, callback);
    }

    public void requestSportTypes(int[] types, ResultCallback callback) {
        answer(getDeviceType(), null, callback);
    }

    public void sendMotionList(ArrayList<MotionDisplay> displays, ResultCallback callback) {
        answer(getDeviceType(), displays, callback);
    }

    /** What the app has handed to the band through this SDK since the last connect, in order. */
    public synchronized List<Object> requests() {
        return new ArrayList<Object>(requests);
    }

    private void answer(int type, Object data, ResultCallback callback) {
        synchronized (this) {
            requests.add(data);
        }
        if (callback == null) {
            return;
        }
        if (getConnectStatus(type) == STATE_CONNECTED) {
            callback.onResult(ResultCallback.SUCCESS, data);
        } else {
            callback.onResult(ResultCallback.ERROR_NOT_CONNECTED, null);
        }
    }

    private void setState(int type, int state) {
        List<DeviceDataCallback> callbacks;
        synchronized (this) {
            states.put(type, state);
            callbacks = new ArrayList<DeviceDataCallback>(connectCallbacks.get(type, new ArrayList<DeviceDataCallback>()));
        }
        for (DeviceDataCallback callback : callbacks) {
            try {
                callback.onConnectStatusChanged(type, null, state, 0);
            } catch (RemoteException e) {
                unregisterConnectStatusCallback(type, callback);
            }
        }
    }
}
