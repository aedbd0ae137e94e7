/*
 * Holds the arguments of a temporary disconnect until whichever thread runs it. There it calls
 * PhoneService.disconnectTempDeviceInternal with the same flag, type and listener it was built
 * with.
 */
package com.huawei.bone.service;

import com.huawei.wearable.api.callback.ConnectionStateListener;

/**
 * Lets go of a device linked for a while; isRealStop also breaks the link.
 */
class DisconnectTempDeviceRunnable implements Runnable {

    private final PhoneService service;

    private final boolean isRealStop;

    private final int type;

    private final ConnectionStateListener callback;

    DisconnectTempDeviceRunnable(PhoneService service, boolean isRealStop, int type, ConnectionStateListener callback) {
        this.service = service;
        this.isRealStop = isRealStop;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void run() {
        service.disconnectTempDeviceInternal(isRealStop, type, callback);
    }
}
