package com.huawei.bone.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The lock screen asks for the day's steps: they are sent to it.
 */
class KeyguardStepReceiver extends BroadcastReceiver {

    private final PhoneService service;

    KeyguardStepReceiver(PhoneService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.sendSportData2Others();
    }
}
