/*
 * Stand-in for the wearable health SDK (com.huawei.wearable.api.callback): the band is a device, so this
 * plain stand-in lets the app's code run without one.
 */

package com.huawei.wearable.api.callback;

/** The day's totals as the band counts them. */
public interface HealthDataListener {

    void onTotalDataChanged(int steps, int calories, int distance);
}
