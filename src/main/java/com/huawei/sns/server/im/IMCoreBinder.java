package com.huawei.sns.server.im;

import android.os.Binder;

/**
 * What a screen bound to IMCoreService gets: the service itself.
 */
final class IMCoreBinder extends Binder {
    private final IMCoreService service;

    IMCoreBinder(IMCoreService service) {
        this.service = service;
    }

    IMCoreService getService() {
        return service;
    }
}
