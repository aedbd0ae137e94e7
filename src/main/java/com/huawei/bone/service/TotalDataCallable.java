package com.huawei.bone.service;

import java.util.concurrent.Callable;

/**
 * Waits, on its own thread, until the health device has handed its totals or the sync is done.
 */
class TotalDataCallable<V> implements Callable<V> {

    private final PhoneService service;

    TotalDataCallable(PhoneService service) {
        this.service = service;
    }

    @Override
    public V call() throws InterruptedException {
        while (service.sportTotalData == null && !service.syncDone) {
            Thread.sleep(100);
        }
        return null;
    }
}
