package com.huawei.bone.provider;

/**
 * The heart rate readings of a day as the main screen shows them.
 */
public class HeartRateData {

    public int lastHeartRate;

    public int maxHeartRate;

    public int minHeartRate;

    /** When the last reading was taken, in milliseconds. */
    public long time;
}
