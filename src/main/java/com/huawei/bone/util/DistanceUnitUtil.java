package com.huawei.bone.util;

/**
 * Distances of the widget and share screen: metres to km or miles.
 */
public final class DistanceUnitUtil {

    private DistanceUnitUtil() {
    }

    public static double toKilometers(int meters) {
        return UnitConverter.toKilometers(meters);
    }

    public static double toMiles(int meters) {
        return UnitConverter.toMiles(meters);
    }

    public static double getKmDistance(int meters) {
        return toKilometers(meters);
    }

    public static double getMileDistance(int meters) {
        return toMiles(meters);
    }
}
