package com.huawei.bone.util;

import com.huawei.bone.db.UserInfoTable;

/**
 * Calories, distances and heights of the goal and profile screens. Walking burns about 1.036
 * kcal per kg of body weight and km; a step is the user's stride (about 0.42 of the height).
 */
public final class EnergyUtil {

    /** Stride used when no user is known, in cm. */
    private static final int DEFAULT_STRIDE_CM = 71;

    private EnergyUtil() {
    }

    private static int strideCm(UserInfoTable user) {
        if (user == null) {
            return DEFAULT_STRIDE_CM;
        }
        if (user.walkLength > 0) {
            return user.walkLength;
        }
        return user.height > 0 ? Math.round(user.height * 0.42f) : DEFAULT_STRIDE_CM;
    }

    /** kcal of so many steps for this user. */
    public static double getCalories(int steps, UserInfoTable user) {
        double km = steps * strideCm(user) / 100000.0;
        int weight = user != null && user.weightDisplay > 0 ? user.weightDisplay : 60;
        return weight * km * 1.036;
    }

    public static double calculateEnergy(int steps, UserInfoTable user) {
        return getCalories(steps, user);
    }

    /** km of so many steps of the default stride. */
    public static double getDistanceKm(int steps) {
        return steps * DEFAULT_STRIDE_CM / 100000.0;
    }

    /** Metres to miles. */
    public static double toImperialDistance(int meters) {
        return UnitConverter.toMiles(meters);
    }

    /** Metres to km. */
    public static double toMetricDistance(int meters) {
        return UnitConverter.toKilometers(meters);
    }

    /** Whole feet of a height in inches. */
    public static int getFeet(int inches) {
        return inches / 12;
    }

    /** Inches over the whole feet of a height in inches. */
    public static int getInches(int inches) {
        return inches % 12;
    }

    /** A height written as feet'inches'' (5'7'') in inches; 0 when it is not so written. */
    public static int parseInches(String text) {
        if (text == null) {
            return 0;
        }
        String[] parts = text.replace("''", "").replace("\"", "").split("'");
        try {
            int feet = Integer.parseInt(parts[0].trim());
            int inches = parts.length > 1 && parts[1].trim().length() > 0
                    ? Integer.parseInt(parts[1].trim()) : 0;
            return feet * 12 + inches;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
