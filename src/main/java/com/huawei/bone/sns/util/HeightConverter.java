package com.huawei.bone.sns.util;

/**
 * Splits an imperial height: the inches left over after the whole feet of a height in inches.
 */
public final class HeightConverter {

    private static final int INCHES_PER_FOOT = 12;

    private HeightConverter() {
    }

    public static int toInches(int totalInches) {
        return totalInches % INCHES_PER_FOOT;
    }
}
