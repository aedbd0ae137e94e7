package com.huawei.af500.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the band's battery level ("power", in percent) that the band's power broadcast reports.
 */
class PowerReceiver extends BroadcastReceiver {

    private final AboutActivity activity;

    PowerReceiver(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.batteryLevel = intent.getIntExtra("power", activity.batteryLevel);
    }
}
