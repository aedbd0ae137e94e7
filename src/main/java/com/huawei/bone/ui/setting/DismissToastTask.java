package com.huawei.bone.ui.setting;

/**
 * Lets the app update screen show its next message toast once the current one has had its time.
 */
class DismissToastTask implements Runnable {

    private final AppUpdateActivity activity;

    private final FirmwareUpgradeActivityNew firmwareActivity;

    DismissToastTask(AppUpdateActivity activity) {
        this.activity = activity;
        this.firmwareActivity = null;
    }

    /** The same for the band update screen's hint toast. */
    DismissToastTask(FirmwareUpgradeActivityNew activity) {
        this.activity = null;
        this.firmwareActivity = activity;
    }

    @Override
    public void run() {
        if (firmwareActivity != null) {
            firmwareActivity.toastShown = false;
        } else {
            activity.toastShowing = false;
        }
    }
}
