/*
 * Keeps one process-wide bridge to a BandUpgradeManager. Calls to start, check, send and
 * disconnect go to the manager. Its four callbacks go to whichever listener was set last, with
 * progress halved on the way.
 */
package com.huawei.bone.upgrade;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

/**
 * The band update screen's upgrade of B1 and B2 bands: BandUpgradeManager's upgrade, told to an
 * UpgradeListener with progress from 0 to 100.
 */
public class BandConnector implements DeviceUpgradeListener {

    /**
     * Built on the first getInstance call and reused by every later one.
     */
    private static BandConnector instance;

    private final BandUpgradeManager manager;

    /**
     * Replaced by each setListener call; while it is null, every callback is dropped.
     */
    private UpgradeListener listener;

    private BandConnector(Context context) {
        manager = new BandUpgradeManager(context);
        // The manager reports back to this object, which relays each report below.
        manager.setUpgradeListener(this);
    }

    /**
     * Synchronized so that two first calls cannot build two managers. The application context is
     * used when there is one, and later calls ignore the context they pass.
     */
    public static synchronized BandConnector getInstance(Context context) {
        if (instance == null) {
            instance = new BandConnector(context.getApplicationContext() == null ? context
                    : context.getApplicationContext());
        }
        return instance;
    }

    public void setListener(UpgradeListener upgradeListener) {
        listener = upgradeListener;
    }

    public void startUpgrade(String path, BluetoothDevice device) {
        manager.startUpgrade(path, device);
    }

    public boolean checkFileCrc() {
        return manager.checkFileCRC();
    }

    /** Sends the checked file to the band, which then applies it. */
    public void applyUpgrade() {
        manager.startDownload();
    }

    public boolean isConnected() {
        return manager.isConnected();
    }

    public void disconnect() {
        manager.disconnectDevice();
    }

    @Override
    public void onDeviceUpgradeSuccess() {
        if (listener != null) {
            listener.onDeviceUpgradeSuccess();
        }
    }

    @Override
    public void onDeviceUpgradeFailed(int errCode) {
        if (listener != null) {
            listener.onDeviceUpgradeFailed(errCode);
        }
    }

    @Override
    public void onDeviceUpgradeStatus(int status) {
        if (listener != null) {
            listener.onDeviceUpgradeStatus(status);
        }
    }

    @Override
    public void onDeviceUpgradeProgress(int value) {
        if (listener != null) {
            // Integer halving: 100 becomes 50, and 37 becomes 18.
            listener.onDeviceUpgradeProgress(value / 2);
        }
    }
}
