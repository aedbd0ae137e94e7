package com.huawei.af500.dfu;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

/**
 * Scans for the band in its firmware-upgrade mode. The band is found by its address (start) or by
 * its name (startScan); the address found becomes the default one that the upgrade screens use.
 * The handler gets MSG_FOUND with the address as obj, or MSG_NOT_FOUND when the scan cannot run.
 */
public class DefaultConfig {

    public static final int MSG_FOUND = 1;

    public static final int MSG_NOT_FOUND = 2;

    private static String defaultAddress;

    private final Context context;

    private final Handler handler;

    private final DfuMode mode;

    private String deviceAddress;

    private String deviceName;

    private BluetoothLeScanner scanner;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            onDeviceSeen(result.getDevice());
        }
    };

    public DefaultConfig(Context context, Handler handler, DfuMode mode) {
        this.context = context;
        this.handler = handler;
        this.mode = mode;
    }

    /** The address of the band found by the last scan, null before one is found. */
    public static synchronized String getDefaultAddress() {
        return defaultAddress;
    }

    public static String getDeviceAddress() {
        return getDefaultAddress();
    }

    static synchronized void setDefaultAddress(String address) {
        defaultAddress = address;
    }

    public DfuMode getMode() {
        return mode;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    /** Scans for the band with the address set by setDeviceAddress. */
    public void start() {
        deviceName = null;
        scan();
    }

    /** Scans for the band with the given name. */
    public void startScan(String name) {
        deviceName = name;
        scan();
    }

    public void stopScan() {
        if (scanner != null) {
            try {
                scanner.stopScan(scanCallback);
            } catch (SecurityException | IllegalStateException e) {
                // Bluetooth went away or lost its permission: the scan has ended anyway.
            }
            scanner = null;
        }
    }

    private void scan() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        BluetoothLeScanner leScanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (leScanner == null) {
            handler.sendEmptyMessage(MSG_NOT_FOUND);
            return;
        }
        try {
            leScanner.startScan(scanCallback);
            scanner = leScanner;
        } catch (SecurityException e) {
            handler.sendEmptyMessage(MSG_NOT_FOUND);
        }
    }

    /** A device seen by the scan: if it is the band, the scan stops and the handler is told. */
    void onDeviceSeen(BluetoothDevice device) {
        String address = device.getAddress();
        String name;
        try {
            name = device.getName();
        } catch (SecurityException e) {
            name = null;
        }
        boolean match = deviceName != null ? deviceName.equals(name)
                : !TextUtils.isEmpty(deviceAddress) && deviceAddress.equalsIgnoreCase(address);
        if (match) {
            stopScan();
            setDefaultAddress(address);
            handler.obtainMessage(MSG_FOUND, address).sendToTarget();
        }
    }
}
