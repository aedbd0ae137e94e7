package com.huawei.bone.ui.setting;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * While the band applies its new firmware and comes back, the band update screen's ring moves on
 * from the part the transfer filled (progressWeight) towards full, one of 20 steps each
 * waitInterval (message 1), until the screen stops waiting.
 */
class WaitHandler extends Handler {

    static final int STEPS = 20;

    private final FirmwareUpgradeActivityNew activity;

    private int step = 0;

    WaitHandler(FirmwareUpgradeActivityNew activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1 || activity.waitingConnect || activity.isFinishing()) {
            return;
        }
        step++;
        int progress = activity.progressWeight + (100 - activity.progressWeight) * step / (STEPS + 1);
        activity.showProgress(progress);
        if (step < STEPS) {
            sendMessageDelayed(obtainMessage(1), activity.waitInterval);
        }
    }
}
