package com.huawei.k;

/**
 * A user's profile as the shop module reads it.
 */
public class UserProfile2 {

    public String userId;

    /** 0 female, 1 male. */
    public int gender;

    /** yyyyMMdd as one integer. */
    public int birthday;

    public String portrait;

    public int height;

    public int heightUnit;

    /** kg. */
    public int weight;

    public int weightUnit;
}
