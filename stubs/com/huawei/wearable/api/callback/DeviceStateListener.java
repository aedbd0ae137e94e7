/*
 * Stand-in for the wearable health SDK (com.huawei.wearable.api.callback): the band is a device, so this
 * plain stand-in lets the app's code run without one.
 */

package com.huawei.wearable.api.callback;

/** The band's link state (1 connecting, 2 connected, 3 disconnected) and the end of a sync. */
public interface DeviceStateListener {

    void onConnectionStateChanged(int state);

    /** 0 when the sync is done, else an error code. */
    void onSyncFinished(int result);
}
