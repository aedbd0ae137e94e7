package com.huawei.af500.dfu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The band has left its normal connection to restart in upgrade mode: the scan for it goes on,
 * and this receiver is needed no more.
 */
class DisconnectReceiver extends BroadcastReceiver {

    private final DfuPrepositionActivity activity;

    DisconnectReceiver(DfuPrepositionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.unregisterReceiver(this);
    }
}
