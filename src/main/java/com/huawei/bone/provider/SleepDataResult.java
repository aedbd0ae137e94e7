package com.huawei.bone.provider;

/**
 * The result of BOneUtil.resetSleepDetailData: the night's slots with short awake gaps turned
 * into sleep, how many slots and gaps were turned, and the minutes it took to fall asleep.
 */
public class SleepDataResult extends SleepDetailResult {

    public int convertedCount;

    public int segmentCount;

    public int sleepLatency;
}
