package com.huawei.bone.ui.setting;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.bone.service.util.ServiceUtil;
import com.huawei.bone.service.utils.DeviceManager;

/**
 * The smart alarm screen's (and the firmware upgrade screen's) link to the phone service, through which it reaches the band.
 */
class PhoneServiceConnection implements ServiceConnection {

    private final SmartAlarmClockActivity activity;

    private final FirmwareUpgradeActivity upgradeActivity;

    PhoneServiceConnection(SmartAlarmClockActivity activity) {
        this.activity = activity;
        this.upgradeActivity = null;
    }

    /**
     * The firmware upgrade screen's link: once bound it holds the band's services, and the upgrade
     * starts when the phone's battery level is known.
     */
    PhoneServiceConnection(FirmwareUpgradeActivity activity) {
        this.activity = null;
        this.upgradeActivity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (upgradeActivity != null) {
            upgradeActivity.serviceUtil = new ServiceUtil(upgradeActivity.context, service);
            upgradeActivity.phoneService = upgradeActivity.serviceUtil.phoneService;
            upgradeActivity.wearableService = upgradeActivity.serviceUtil.wearableService;
            FirmwareUpgradeActivity.markServiceConnected(upgradeActivity);
            if (upgradeActivity.batteryLevel != -1 && !upgradeActivity.isFinishing()) {
                FirmwareUpgradeActivity.startUpdate(upgradeActivity);
            }
            return;
        }
        activity.serviceHelper = DeviceManager.getInstance(activity.context);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (upgradeActivity != null) {
            upgradeActivity.serviceUtil = null;
            upgradeActivity.phoneService = null;
            upgradeActivity.wearableService = null;
            return;
        }
        activity.serviceHelper = null;
    }
}
