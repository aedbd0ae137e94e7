package com.huawei.bone.loginhuaweieu.ui;

/**
 * A second of the wait before a code may be asked again has passed.
 */
class CountdownRunnable implements Runnable {
    private final LoginCommonActivity activity;

    private final int currentTime;

    CountdownRunnable(LoginCommonActivity activity, int currentTime) {
        this.activity = activity;
        this.currentTime = currentTime;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.countdownSeconds = currentTime - 1;
        activity.updateCountdown(activity.countdownSeconds);
    }
}
