package com.huawei.bone.connect;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.huawei.bone.service.PhoneService;
import com.huawei.datadevicedata.datatypes.BleDeviceCallback;
import com.huawei.wearable.api.device.manager.HealthManager;

/**
 * Watches Bluetooth for the band link while started: each change of the adapter's state goes to
 * the BLE callback, and Bluetooth turned off breaks a health device's link. sendPocket sends the
 * notification left pending while the band was away or busy.
 */
public class DeviceConnectionHelper {

    private final PhoneService service;

    private BleDeviceCallback bleDeviceCallback;

    private HealthManager healthManager;

    private boolean started;

    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            BleDeviceCallback callback = bleDeviceCallback;
            if (callback != null) {
                callback.onBluetoothStateChanged(state);
            }
            HealthManager manager = healthManager;
            if (state == BluetoothAdapter.STATE_OFF && manager != null) {
                manager.disconnect();
            }
        }
    };

    public DeviceConnectionHelper(PhoneService service) {
        this.service = service;
    }

    public synchronized void start() {
        if (!started) {
            service.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            started = true;
        }
    }

    public synchronized void stop() {
        if (started) {
            service.unregisterReceiver(stateReceiver);
            started = false;
        }
    }

    public void setBleDeviceCallback(BleDeviceCallback callback) {
        this.bleDeviceCallback = callback;
    }

    public void setHealthManager(HealthManager manager) {
        this.healthManager = manager;
    }

    /** Sends the pending notification, if any, now that the band is linked. */
    public void sendPocket() {
        service.sendPendingPromptMsg();
    }
}
