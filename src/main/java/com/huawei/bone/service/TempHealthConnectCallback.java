/*
 * Passes each connection state change on to PhoneService's tempCallback, when one is set, adding
 * whether the state equals 2; a failing remote call is logged and not passed on.
 */
package com.huawei.bone.service;

import android.os.RemoteException;

import com.huawei.common.util.LogUtil;
import com.huawei.wearable.api.callback.ConnectionStateListener;
import com.huawei.wearable.api.device.manager.HealthConnectCallback;

/**
 * The link state of a device linked for a while, passed on to the client that asked.
 */
class TempHealthConnectCallback implements HealthConnectCallback {

    private final PhoneService service;

    TempHealthConnectCallback(PhoneService service) {
        this.service = service;
    }

    @Override
    public void onConnectionStateChanged(int state) {
        ConnectionStateListener callback = service.tempCallback;
        // tempCallback is read once into a local, so the null check and the call see the same
        // listener even if the field changes in between.
        if (callback != null) {
            try {
                callback.onConnectionStateChanged(state, state == 2);
            } catch (RemoteException e) {
                LogUtil.exception(true, "PhoneService", "Exception e = " + e.getMessage());
            }
        }
    }
}
