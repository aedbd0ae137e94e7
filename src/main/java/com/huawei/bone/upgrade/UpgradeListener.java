package com.huawei.bone.upgrade;

/**
 * Hears a band firmware upgrade run by BandConnector: the statuses and errors of
 * DeviceUpgradeListener, with progress from 0 to 100.
 */
public interface UpgradeListener {

    void onDeviceUpgradeSuccess();

    void onDeviceUpgradeFailed(int errCode);

    void onDeviceUpgradeStatus(int status);

    void onDeviceUpgradeProgress(int progress);
}
