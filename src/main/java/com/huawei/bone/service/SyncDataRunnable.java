package com.huawei.bone.service;

/**
 * Starts a sync with the band of this address (empty: the bound band).
 */
class SyncDataRunnable implements Runnable {

    private final PhoneService service;

    private final String deviceIMEI;

    SyncDataRunnable(PhoneService service, String deviceIMEI) {
        this.service = service;
        this.deviceIMEI = deviceIMEI;
    }

    @Override
    public void run() {
        service.doSyncDataInternal(deviceIMEI);
    }
}
