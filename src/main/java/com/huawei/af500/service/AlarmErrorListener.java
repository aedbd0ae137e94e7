/*
 * Ends the alarm service when its player reports an error.
 */
package com.huawei.af500.service;

import android.media.MediaPlayer;

/**
 * A player error ends the alarm.
 */
class AlarmErrorListener implements MediaPlayer.OnErrorListener {

    private final PhoneAlarm alarm;

    AlarmErrorListener(PhoneAlarm alarm) {
        this.alarm = alarm;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        alarm.stopAlarm();
        alarm.stopSelf();
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }
}
