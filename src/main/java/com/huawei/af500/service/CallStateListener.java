package com.huawei.af500.service;

import android.telephony.PhoneStateListener;

/**
 * Stops the alarm when a call starts during it. A call already going when the alarm started is
 * not a reason to stop it.
 */
class CallStateListener extends PhoneStateListener {

    private final PhoneAlarm alarm;

    CallStateListener(PhoneAlarm alarm) {
        this.alarm = alarm;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state != 0 && state != alarm.callState) {
            alarm.stopSelf();
        }
    }
}
