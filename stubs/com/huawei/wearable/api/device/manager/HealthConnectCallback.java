/*
 * Stand-in for the wearable health SDK (com.huawei.wearable.api.device.manager): the band is a device, so this
 * plain stand-in lets the app's code run without one.
 */

package com.huawei.wearable.api.device.manager;

/** The link state of a health device: 1 connecting, 2 connected, 3 disconnected. */
public interface HealthConnectCallback {

    void onConnectionStateChanged(int state);
}
