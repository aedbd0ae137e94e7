/*
 * Gender codes: female is 0 and male is 1.
 */
package com.huawei.healthcloud.healthdata.constant;

public final class GenderType {
    public static final int FEMALE = 0;
    public static final int MALE = 1;
}
