package com.huawei.healthcloud.healthdatastore.constant;

/**
 * Diastolic and systolic values are kept in separate columns.
 */
public class HealthOpenContactTable$BloodPressureColums {
    public static final String BLOOD_PRESSURE_DIASTOLIC = "blood_pressure_diastolic";
    public static final String BLOOD_PRESSURE_SYSTOLIC = "blood_pressure_systolic";
}
