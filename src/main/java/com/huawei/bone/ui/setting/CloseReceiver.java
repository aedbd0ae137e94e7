package com.huawei.bone.ui.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the phone-lost alert when the app asks for it ("close_PhoneLostAlertDialog_activity").
 */
class CloseReceiver extends BroadcastReceiver {

    private final PhoneLostAlertDialog activity;

    CloseReceiver(PhoneLostAlertDialog activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
