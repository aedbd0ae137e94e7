/*
 * Receives Bluetooth adapter state broadcasts for the firmware upgrade screen and fails the
 * upgrade when Bluetooth turns off while bandUpdateStatus is 5; any other state or status is
 * ignored.
 */
package com.huawei.bone.ui.setting;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.bone.R;

/**
 * Bluetooth going off while the band installs its new firmware ends the update as failed.
 */
class ServiceStateReceiver extends BroadcastReceiver {

    private final FirmwareUpgradeActivityNew activity;

    ServiceStateReceiver(FirmwareUpgradeActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With -1 as the default, a broadcast that lacks the state extra never matches STATE_OFF.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
        if (state == BluetoothAdapter.STATE_OFF && activity.bandUpdateStatus == 5) {
            activity.doUpgradeFailed(activity.getString(R.string.settings_firmware_upgrade_disconnected));
        }
    }
}
