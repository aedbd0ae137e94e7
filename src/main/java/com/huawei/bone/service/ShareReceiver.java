package com.huawei.bone.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the start and end of a share to the health app: a start is noted as the last share
 * time, an end stops Share2HealthService.
 */
class ShareReceiver extends BroadcastReceiver {

    private final Share2HealthService service;

    ShareReceiver(Share2HealthService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("action_share_data_start".equals(action)) {
            Share2HealthService.lastShareTime = System.currentTimeMillis();
        } else if ("action_share_data_finish".equals(action)) {
            service.stopSelf();
        }
    }
}
