package com.huawei.bone.ui.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On the settings home: shows the new-version mark when the automatic version check reports
 * ("action_auto_check_new_version_result"), and refreshes the cloud row when the login expired
 * ("action_login_expire").
 */
class VersionReceiver extends BroadcastReceiver {

    private final SettingMainActivity activity;

    VersionReceiver(SettingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("action_auto_check_new_version_result".equals(action)) {
            activity.showRedPoint(AboutActivity.hasNewBandVersion(context)
                    || AboutActivity.hasNewAppVersion(context));
        } else if ("action_login_expire".equals(action)) {
            activity.updateCloudSyncItem();
        }
    }
}
