package com.huawei.messagecenter.service;

import android.os.Binder;

/**
 * What a client bound to MessageCenterService gets: the service itself (same process).
 */
public class LocalBinder extends Binder {

    private final MessageCenterService service;

    LocalBinder(MessageCenterService service) {
        this.service = service;
    }

    public MessageCenterService getService() {
        return service;
    }
}
