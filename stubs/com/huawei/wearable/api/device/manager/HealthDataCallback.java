/*
 * Stand-in for the wearable health SDK (com.huawei.wearable.api.device.manager): the band is a device, so this
 * plain stand-in lets the app's code run without one.
 */

package com.huawei.wearable.api.device.manager;

import com.huawei.wearable.api.device.data.SleepDetailData;
import com.huawei.wearable.api.device.data.SportDetailData;

import java.util.ArrayList;

/** The data a sync reads: the day's totals, then the sport and sleep details. */
public interface HealthDataCallback {

    /** total: steps, calories, distance; extra: the device's other counters. */
    void onTotalData(int[] total, int[] extra);

    void onDetailData(ArrayList<SportDetailData> sport, ArrayList<SleepDetailData> sleep);
}
