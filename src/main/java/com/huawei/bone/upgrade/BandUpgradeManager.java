package com.huawei.bone.upgrade;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.RemoteException;

import com.huawei.bone.service.utils.DeviceManager;
import com.huawei.health.device.service.BandDevice;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Upgrades the band's firmware: takes the band and the downloaded firmware file, and once the
 * file is found good sends it to the band over the band link, telling its listener each step
 * (see DeviceUpgradeListener). The band itself (erasing, applying the image, rebooting) is a
 * device; what is sent goes to the band link of DeviceManager.
 */
public class BandUpgradeManager {

    private static final int PACKET_SIZE = 256;

    private static BandUpgradeManager instance;

    private final DeviceManager deviceManager;

    private DeviceUpgradeListener listener;

    private String firmwarePath;

    private BluetoothDevice device;

    private boolean connected;

    BandUpgradeManager(Context context) {
        deviceManager = DeviceManager.getInstance(context);
    }

    public static synchronized BandUpgradeManager getInstance(Context context) {
        if (instance == null || instance.deviceManager != DeviceManager.getInstance(context)) {
            instance = new BandUpgradeManager(context);
        }
        return instance;
    }

    public void setUpgradeListener(DeviceUpgradeListener upgradeListener) {
        listener = upgradeListener;
    }

    /** Connects to the band for the upgrade of the file at path: status 0, then 8 or an error. */
    public void startUpgrade(String path, BluetoothDevice band) {
        firmwarePath = path;
        device = band;
        status(0);
        if (band == null) {
            fail(-1);
        } else if (deviceManager.getConnectState() != BandDevice.STATE_CONNECTED) {
            fail(-2);
        } else {
            connected = true;
            status(8);
        }
    }

    /** Whether the firmware file is there to send (status 1; error -3 when it is not). */
    public boolean checkFileCRC() {
        status(1);
        File file = firmwarePath == null ? null : new File(firmwarePath);
        if (file == null || !file.isFile() || file.length() == 0) {
            fail(-3);
            return false;
        }
        return true;
    }

    /**
     * Sends the firmware to the band: erasing (3), sending (4) with progress, verifying (5), and
     * the band applying it (6). The band then reboots by itself.
     */
    public void startDownload() {
        if (!isConnected()) {
            fail(-2);
            return;
        }
        File file = new File(firmwarePath);
        status(3);
        status(4);
        byte[] packet = new byte[PACKET_SIZE];
        long total = Math.max(1, file.length());
        long sent = 0;
        int shown = -1;
        try {
            InputStream in = new FileInputStream(file);
            try {
                int read;
                while ((read = in.read(packet)) > 0) {
                    deviceManager.getPhoneService().sendCommand(Arrays.copyOf(packet, read));
                    sent += read;
                    int value = (int) (sent * 200 / total);
                    if (value != shown) {
                        shown = value;
                        if (listener != null) {
                            listener.onDeviceUpgradeProgress(value);
                        }
                    }
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            fail(-3);
            return;
        } catch (RemoteException e) {
            connected = false;
            fail(-5);
            return;
        }
        status(5);
        status(6);
        if (listener != null) {
            listener.onDeviceUpgradeSuccess();
        }
    }

    public boolean isConnected() {
        return connected && deviceManager.getConnectState() == BandDevice.STATE_CONNECTED;
    }

    /** Ends the upgrade's connection to the band. */
    public void disconnectDevice() {
        connected = false;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    private void status(int status) {
        if (listener != null) {
            listener.onDeviceUpgradeStatus(status);
        }
    }

    private void fail(int errCode) {
        if (listener != null) {
            listener.onDeviceUpgradeFailed(errCode);
        }
    }
}
