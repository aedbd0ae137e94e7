package com.huawei.bone.provider;

/**
 * A user's sport goal as the details screens read it.
 */
public class Target {

    /** The ordinal of a TargetType. */
    public int type;

    /** The goal in the unit of its type: steps, calories or metres. */
    public int value;

    /** The step goal. */
    public int goal;

    /** Milliseconds between two syncs of the notification. */
    public int syncInterval = 10 * 1000;
}
