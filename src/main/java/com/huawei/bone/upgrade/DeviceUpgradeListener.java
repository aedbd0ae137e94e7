package com.huawei.bone.upgrade;

/**
 * Hears a band firmware upgrade run by BandUpgradeManager. Statuses: 0 connecting to the band,
 * 8 connected, 1 checking the file, 3 erasing the band's flash, 4 sending the firmware, 5 verifying
 * the image, 6 the band applies the image, 7 the band disconnected. Errors: -1 no band, -2 the
 * connection failed, -3 no firmware file, -4 the file's CRC is wrong, -5 sending failed, -6 the
 * image did not verify, -7 the band's battery is low. Progress runs from 0 to 200.
 */
public interface DeviceUpgradeListener {

    void onDeviceUpgradeSuccess();

    void onDeviceUpgradeFailed(int errCode);

    void onDeviceUpgradeStatus(int status);

    void onDeviceUpgradeProgress(int value);
}
