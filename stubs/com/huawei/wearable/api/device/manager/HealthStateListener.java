/*
 * Stand-in for the wearable health SDK (com.huawei.wearable.api.device.manager): the band is a device, so this
 * plain stand-in lets the app's code run without one.
 */

package com.huawei.wearable.api.device.manager;

/** The sync state of a health device: SYNCING, then DONE. */
public interface HealthStateListener {

    int SYNCING = 1;

    int DONE = 2;

    void onSyncStateChanged(int state);
}
