/*
 * Maps three broadcast actions to UpdateAppService: download and install call the service, while
 * cancel goes straight to its updateManager; other actions do nothing.
 */
package com.huawei.bone.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the update screen's asks of UpdateAppService: download the new version, cancel that, install it.
 */
class UpdateStateReceiver extends BroadcastReceiver {

    private final UpdateAppService service;

    UpdateStateReceiver(UpdateAppService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Calling equals on the constant means an intent with no action falls through every branch
        // without a NullPointerException.
        if ("action_download_app_new_version".equals(action)) {
            service.downloadFile();
        } else if ("action_install_app_new_version".equals(action)) {
            service.install();
        } else if ("action_app_download_cancel".equals(action)) {
            service.updateManager.downloadCancel();
        }
    }
}
