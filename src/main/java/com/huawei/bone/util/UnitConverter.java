package com.huawei.bone.util;

import com.huawei.bone.provider.HealthProfile;
import com.huawei.bone.provider.TargetType;

/**
 * Conversions between metric and imperial units: cm and inches, kg and lb, metres and km,
 * miles and feet.
 */
public final class UnitConverter {

    public static final double CM_PER_INCH = 2.54;

    public static final double LB_PER_KG = 2.2046226;

    public static final double METERS_PER_MILE = 1609.344;

    public static final double FEET_PER_METER = 3.2808399;

    private UnitConverter() {
    }

    public static int cmToInch(Integer cm) {
        return cm == null ? 0 : (int) Math.round(cm / CM_PER_INCH);
    }

    public static int inchToCm(int inch) {
        return (int) Math.round(inch * CM_PER_INCH);
    }

    public static int kgToLb(float kg) {
        return (int) Math.round(kg * LB_PER_KG);
    }

    public static int lbToKg(Integer lb) {
        return lb == null ? 0 : (int) Math.round(lb / LB_PER_KG);
    }

    public static double metersToFeet(double meters) {
        return meters * FEET_PER_METER;
    }

    public static double toKilometers(int meters) {
        return meters / 1000.0;
    }

    public static double toMiles(int meters) {
        return meters / METERS_PER_MILE;
    }

    /**
     * A step goal in the unit of the profile's goal type: steps stay steps, a calorie goal
     * counts 30 steps a calorie, a distance goal is the metres of the user's stride.
     */
    public static double convertGoal(int steps, HealthProfile profile) {
        if (profile == null || profile.goalType == TargetType.Step.ordinal()) {
            return steps;
        }
        if (profile.goalType == TargetType.Calorie.ordinal()) {
            return steps / 30.0;
        }
        return steps * profile.walkLength / 100.0;
    }
}
