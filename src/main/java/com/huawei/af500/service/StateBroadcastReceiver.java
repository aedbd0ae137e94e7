package com.huawei.af500.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The screen's answer to a found version: download it ("action_software_download_app_new_version") or
 * install the one already downloaded ("action_software_install_app_new_version").
 */
class StateBroadcastReceiver extends BroadcastReceiver {

    private final BandStUpdateService service;

    StateBroadcastReceiver(BandStUpdateService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_software_download_app_new_version".equals(intent.getAction())) {
            service.downloadFile();
        } else if ("action_software_install_app_new_version".equals(intent.getAction())) {
            service.installFirmware();
        }
    }
}
