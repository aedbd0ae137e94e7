package com.huawei.bone.ui.setting;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Stops the phone-lost ring when a call comes in or is taken.
 */
class CallStateListener extends PhoneStateListener {

    private final PhoneLostAlertDialog activity;

    CallStateListener(PhoneLostAlertDialog activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        if (state != TelephonyManager.CALL_STATE_IDLE) {
            activity.stopPlayRing();
        }
    }
}
