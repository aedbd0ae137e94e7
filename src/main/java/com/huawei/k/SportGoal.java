package com.huawei.k;

/**
 * A user's daily sport goal as the shop module reads it.
 */
public class SportGoal {

    /** 0 calories, 1 steps. */
    public int goalType;

    public int steps;

    public int calories;

    /** Minutes. */
    public int duration;
}
