package com.huawei.af500.baseband;

import android.os.Binder;

/**
 * What a client bound to BleService gets: the service itself (it runs in the same process).
 */
class BleBinder extends Binder {

    private final BleService service;

    BleBinder(BleService service) {
        this.service = service;
    }

    BleService getService() {
        return service;
    }
}
