package com.huawei.af500.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The screen's answer to a found version: download it ("action_baseband_download_app_new_version") or
 * install the one already downloaded ("action_baseband_install_app_new_version").
 */
class UpdateActionReceiver extends BroadcastReceiver {

    private final BandUpdateService service;

    UpdateActionReceiver(BandUpdateService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_baseband_download_app_new_version".equals(intent.getAction())) {
            service.downloadFile();
        } else if ("action_baseband_install_app_new_version".equals(intent.getAction())) {
            service.install();
        }
    }
}
