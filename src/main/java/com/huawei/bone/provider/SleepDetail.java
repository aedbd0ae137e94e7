package com.huawei.bone.provider;

/**
 * A night's sleep worked over for the day view: the state of each slot, and how often and how
 * long the user was awake.
 */
public class SleepDetail {

    /** One sleep state per slot. */
    public int[] detailData;

    public int awakeTimes;

    public int awakeMinutes;
}
