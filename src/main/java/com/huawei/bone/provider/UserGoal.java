package com.huawei.bone.provider;

/**
 * A user's goals as the share screen reads them.
 */
public class UserGoal {

    public int goalSteps;

    public int goalCalorie;

    /** Metres. */
    public int goalDistance;
}
