package com.huawei.bone.ui.setting;

/**
 * Closes the cloud service screen's waiting dialog when no answer came in time.
 */
class DismissDialogTask implements Runnable {

    private final SettingHuaweiCloudService activity;

    DismissDialogTask(SettingHuaweiCloudService activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.closeLoadDataDialog();
    }
}
