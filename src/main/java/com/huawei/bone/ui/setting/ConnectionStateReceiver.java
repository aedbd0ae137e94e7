package com.huawei.bone.ui.setting;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The firmware upgrade screen's receiver: the phone's battery level (the upgrade starts once it is
 * known and the phone service is bound), and the headset link of the band (once it is off, the
 * waiting upgrade goes on).
 */
class ConnectionStateReceiver extends BroadcastReceiver {

    private final FirmwareUpgradeActivity activity;

    ConnectionStateReceiver(FirmwareUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            int level = intent.getIntExtra("level", -1);
            int scale = intent.getIntExtra("scale", 100);
            boolean first = activity.batteryLevel == -1;
            activity.batteryLevel = scale > 0 && level >= 0 ? level * 100 / scale : -1;
            if (first && activity.batteryLevel != -1 && activity.serviceConnected) {
                FirmwareUpgradeActivity.startUpdate(activity);
            }
        } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
            if (state == BluetoothProfile.STATE_DISCONNECTED && activity.handler.hasMessages(3)) {
                activity.handler.removeMessages(3);
                activity.handler.sendEmptyMessage(3);
            }
        }
    }
}
