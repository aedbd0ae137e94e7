package com.huawei.bone.service;

import java.util.TimerTask;

/**
 * Every ten minutes: tells the other apps the day's sport data again.
 */
class PeriodicTimerTask extends TimerTask {

    private final PhoneService service;

    PeriodicTimerTask(PhoneService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.mainHandler.obtainMessage(9).sendToTarget();
    }
}
