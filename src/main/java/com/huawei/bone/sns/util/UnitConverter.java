package com.huawei.bone.sns.util;

/**
 * Converts heights between centimetres and inches and weights between kilograms and pounds,
 * rounded to whole units.
 */
public final class UnitConverter {

    private static final double CM_PER_INCH = 2.54;

    private static final double LB_PER_KG = 2.2046226;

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
}
