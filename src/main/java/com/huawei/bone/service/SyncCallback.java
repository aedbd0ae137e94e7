package com.huawei.bone.service;

import com.huawei.bone.provider.SyncListener;

/**
 * Notes in InvoKNotificationService the day of the last finished sync.
 */
class SyncCallback implements SyncListener {

    private final InvoKNotificationService service;

    SyncCallback(InvoKNotificationService service) {
        this.service = service;
    }

    @Override
    public void onSyncFinished(boolean success, int days) {
        if (success) {
            service.lastSyncDate = service.syncDate;
        }
    }
}
