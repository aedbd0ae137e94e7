package com.huawei.bone.ui.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The phone's battery level, for the band update screen: the first reading after a successful
 * check lets the update go on (or stops it when the phone is low).
 */
class BatteryReceiver extends BroadcastReceiver {

    private final FirmwareUpgradeActivityNew activity;

    BatteryReceiver(FirmwareUpgradeActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra("level", -1);
        int scale = intent.getIntExtra("scale", 100);
        boolean first = activity.batteryLevel == -1;
        activity.batteryLevel = scale > 0 && level >= 0 ? level * 100 / scale : -1;
        if (first && activity.bandUpdateStatus == 1 && !activity.isFinishing()) {
            activity.checkPhoneBattery();
        }
    }
}
