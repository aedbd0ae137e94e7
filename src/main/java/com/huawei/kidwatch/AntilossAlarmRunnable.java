package com.huawei.kidwatch;

import android.content.Intent;

import com.huawei.kidwatch.feature.antiloss.AntilossRadarImageActivity;

/**
 * Answers the anti-loss alarm on the home screen: the anti-loss radar opens to find the kid.
 */
class AntilossAlarmRunnable implements Runnable {

    private final HomeActivity.ReceiverAntilossAlarm receiver;

    AntilossAlarmRunnable(HomeActivity.ReceiverAntilossAlarm receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.activity.startActivity(new Intent(receiver.activity, AntilossRadarImageActivity.class));
    }
}
