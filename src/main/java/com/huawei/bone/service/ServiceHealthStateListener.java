/*
 * Watches a health device's sync state. Only DONE acts: it marks the sync done on PhoneService,
 * sets the stored sync status to 0 and broadcasts a result of 0.
 */
package com.huawei.bone.service;

import com.huawei.common.util.DeviceUtil;
import com.huawei.wearable.api.device.manager.HealthStateListener;

/**
 * The health device's sync state: once done, the sync is marked done.
 */
class ServiceHealthStateListener implements HealthStateListener {

    private final PhoneService service;

    ServiceHealthStateListener(PhoneService service) {
        this.service = service;
    }

    @Override
    public void onSyncStateChanged(int state) {
        // Any other state changes nothing.
        if (state == DONE) {
            service.syncDone = true;
            DeviceUtil.setSyncDataStatus(service.context, 0);
            service.broadcastSyncResult(0);
        }
    }
}
