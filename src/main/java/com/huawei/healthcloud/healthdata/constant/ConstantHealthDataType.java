/*
 * Codes for fixed personal data kinds; MAX_CONSTANT, 2, is one past the last code.
 */
package com.huawei.healthcloud.healthdata.constant;

public final class ConstantHealthDataType {
    public static final int AGE_DATA = 0;
    public static final int GENDER_DATA = 1;
    public static final int MAX_CONSTANT = 2;
}
