package com.huawei.bone.social.util;

/**
 * The bit of each hobby in a profile's hobbies field, in the order the hobbies grid lists them.
 */
public final class HobbyValues {

    public static final int[] values = {
        1, 1 << 1, 1 << 2, 1 << 3, 1 << 4, 1 << 5, 1 << 6, 1 << 7, 1 << 8, 1 << 9, 1 << 10, 1 << 11, 1 << 12
    };

    private HobbyValues() {
    }
}
