package com.huawei.bone.provider;

/**
 * What converting a goal between units needs of the user: the goal's type and the user's
 * stride and weight.
 */
public class HealthProfile {

    /** The ordinal of a TargetType. */
    public int goalType;

    /** cm. */
    public int walkLength;

    /** kg. */
    public int weight;

    /** 0 metric, 1 imperial. */
    public int unitType;
}
