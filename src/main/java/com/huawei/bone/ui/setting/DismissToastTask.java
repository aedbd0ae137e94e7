package com.huawei.bone.ui.setting;

/**
 * Lets the app update screen show its next message toast once the current one has had its time.
 */
class DismissToastTask implements Runnable {

    private final AppUpdateActivity activity;

    DismissToastTask(AppUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.toastShowing = false;
    }
}
