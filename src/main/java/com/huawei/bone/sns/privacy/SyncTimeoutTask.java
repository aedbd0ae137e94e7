package com.huawei.bone.sns.privacy;

/**
 * The cloud did not answer a switch in time: the change counts as failed.
 */
class SyncTimeoutTask implements Runnable {

    private final PrivacySettingActivity activity;

    SyncTimeoutTask(PrivacySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showSyncFailure();
    }
}
