package com.huawei.bone.ui;

import com.huawei.datadevicedata.datatypes.DeviceDataCallback;

/**
 * The band's over-the-air update as the phone service reports it: each step of the transfer, and
 * its end.
 */
class UpgradeDataCallback implements DeviceDataCallback
{
    private final UpgradeProgressActivity activity;

    UpgradeDataCallback(UpgradeProgressActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onOtaProing()
    {
        activity.upgradeHelper.sendEmptyMessage(UpgradeStatusHandler.MSG_PROGRESS);
    }

    @Override
    public void onOtaState(boolean upgrading)
    {
        if (!upgrading)
        {
            activity.upgradeHelper.sendEmptyMessage(UpgradeStatusHandler.MSG_DONE);
        }
    }
}
