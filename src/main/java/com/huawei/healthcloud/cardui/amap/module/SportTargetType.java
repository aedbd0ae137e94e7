/*
 * Int codes for what a sport target measures: time, distance or calories, numbered 0 to 2.
 */
package com.huawei.healthcloud.cardui.amap.module;

/**
    Sport target types
 */
public class SportTargetType {
    public static final int TARGET_TIME = 0;
    public static final int TARGET_DISTANCE = 1;
    public static final int TARGET_CALORIE = 2;
}
