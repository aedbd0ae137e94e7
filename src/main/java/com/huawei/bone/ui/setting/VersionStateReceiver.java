package com.huawei.bone.ui.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the update service's news (check, change log, download) to the band update screen.
 */
class VersionStateReceiver extends BroadcastReceiver {

    private final FirmwareUpgradeActivityNew activity;

    VersionStateReceiver(FirmwareUpgradeActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_band_check_new_version_state".equals(intent.getAction()) && !activity.isFinishing()) {
            activity.handleUpdateBandState(intent);
        }
    }
}
