package com.huawei.achievement.ui;

/**
 * Asks the server for the kaka records newer than the newest one kept.
 */
class RefreshRunnable implements Runnable {

    private final AchieveKaKaActivity activity;

    RefreshRunnable(AchieveKaKaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.service != null) {
            activity.refreshKakaline();
        }
    }
}
