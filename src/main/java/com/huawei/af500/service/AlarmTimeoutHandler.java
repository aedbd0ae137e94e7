/*
 * Ends the alarm service on message 1000 and ignores every other message.
 */
package com.huawei.af500.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Ends the alarm when its time is up (message 1000).
 */
class AlarmTimeoutHandler extends Handler {

    private final PhoneAlarm alarm;

    AlarmTimeoutHandler(PhoneAlarm alarm) {
        // The main looper is used so that the alarm stops on the UI thread, whichever thread sent
        // the message.
        super(Looper.getMainLooper());
        this.alarm = alarm;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1000) {
            alarm.stopAlarm();
            alarm.stopSelf();
        }
    }
}
