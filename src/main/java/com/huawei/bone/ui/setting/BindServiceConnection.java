package com.huawei.bone.ui.setting;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.bone.service.utils.DeviceManager;
import com.huawei.datadevicedata.datatypes.DeviceConnection;

/**
 * The link of the pairing guide and of the band update screen to the phone service, through
 * which they reach the band. Once bound, the pairing guide starts its scan and the band update
 * screen hears Bluetooth going off, and starts its check at once when the automatic check already
 * found a new version.
 */
class BindServiceConnection implements ServiceConnection {

    private final BLiteGuideActivity guideActivity;

    private final FirmwareUpgradeActivityNew upgradeActivity;

    private boolean receiverRegistered = false;

    BindServiceConnection(BLiteGuideActivity activity) {
        this.guideActivity = activity;
        this.upgradeActivity = null;
    }

    BindServiceConnection(FirmwareUpgradeActivityNew activity) {
        this.guideActivity = null;
        this.upgradeActivity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (guideActivity != null) {
            guideActivity.serviceUtil = DeviceManager.getInstance(guideActivity.context);
            guideActivity.productInfo = new BandLink(guideActivity.serviceUtil);
            if (!guideActivity.isFinishing()) {
                guideActivity.autoScanStart();
            }
        } else {
            upgradeActivity.bandDevice = DeviceManager.getInstance(upgradeActivity.context);
            if (!receiverRegistered) {
                upgradeActivity.context.registerReceiver(upgradeActivity.serviceStateReceiver,
                        new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
                receiverRegistered = true;
            }
            if (upgradeActivity.autoCheckSucceeded && upgradeActivity.bandUpdateStatus == 0
                    && !upgradeActivity.isFinishing()) {
                upgradeActivity.onClick(upgradeActivity.actionButton);
            }
        }
    }

    /**
     * The band as DeviceManager links it: the one this guide's scan chose, which the phone
     * service's binder (the band paired in the phone's settings) does not know.
     */
    private static final class BandLink implements DeviceConnection {

        private final DeviceManager deviceManager;

        BandLink(DeviceManager deviceManager) {
            this.deviceManager = deviceManager;
        }

        @Override
        public BluetoothDevice getConnectedDevice() {
            return deviceManager.getConnectionState() == 2 ? deviceManager.getBluetoothDevice() : null;
        }

        @Override
        public BluetoothDevice getBluetoothDevice() {
            return deviceManager.getBluetoothDevice();
        }

        @Override
        public void disconnect(int deviceType) {
            deviceManager.disconnect();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (guideActivity != null) {
            guideActivity.serviceUtil = null;
            guideActivity.productInfo = null;
        } else {
            upgradeActivity.bandDevice = null;
        }
    }
}
