package com.huawei.bone.util;

/**
 * Distances of the share screen: metres to km or miles.
 */
public final class UnitUtil {

    private UnitUtil() {
    }

    public static double toKilometers(int meters) {
        return UnitConverter.toKilometers(meters);
    }

    public static double toMiles(int meters) {
        return UnitConverter.toMiles(meters);
    }
}
