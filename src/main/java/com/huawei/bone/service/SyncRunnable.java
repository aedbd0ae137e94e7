package com.huawei.bone.service;

/**
 * The periodic sync of SynCloudService: starts the service again, which syncs and schedules
 * the next run.
 */
class SyncRunnable implements Runnable {

    private final SynCloudService service;

    SyncRunnable(SynCloudService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.restartService();
    }
}
