/*
 * Per-second tick from the manager's scheduler: while the singleton exists with status 2, it
 * refreshes the countdown and time views, advances the duration and checks for stalled speed.
 */
package com.huawei.healthcloud.cardui.amap;

class GaoDeSportManager$TimeRunner implements Runnable {
    GaoDeSportManager$TimeRunner() {
    }

    @Override
    public void run() {
        // Catching everything keeps one failed tick from cancelling the fixed-rate schedule.
        try {
            if (!(GaoDeSportManager.sInstance == null || GaoDeSportManager.sInstance.mSportStatus != 2)) {
                if (GaoDeSportManager.sInstance.mSportCountDownType == 0) {
                    GaoDeSportManager.sInstance.countDownSportTimeView();
                }
                GaoDeSportManager.sInstance.increaseOrDecreaseSportDuration();
                GaoDeSportManager.sInstance.updateSportTimeView();
                GaoDeSportManager.sInstance.dispatchSpeedChanged();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
