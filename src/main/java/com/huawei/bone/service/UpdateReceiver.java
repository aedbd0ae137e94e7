/*
 * Maps each of three broadcast actions to one UpdateBandService call; any other action is ignored.
 */
package com.huawei.bone.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the upgrade screen's asks of UpdateBandService: the change log, the download, its
 * cancel.
 */
class UpdateReceiver extends BroadcastReceiver {

    private final UpdateBandService service;

    UpdateReceiver(UpdateBandService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Calling equals on the constant keeps an intent without an action from throwing, and the
        // chain runs at most one call per broadcast.
        if ("action_band_fetch_new_version_change_log".equals(action)) {
            service.fetchChangeLog();
        } else if ("action_band_download_app_new_version".equals(action)) {
            service.downloadNewVersion();
        } else if ("action_band_cancel_download_app".equals(action)) {
            service.cancelDownload();
        }
    }
}
