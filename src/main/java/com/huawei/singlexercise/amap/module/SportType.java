/*
 * Groups constants for goals and sports: goal codes 0 to 3, two string names, and sport codes 0 to
 * 4, where 1 to 4 match the cases handled in Calorie.getMet.
 */
package com.huawei.singlexercise.amap.module;

public class SportType {
    public static final String GOAL_TYPE = "goal_type";
    public static final int GOAL_TYPE_CALORIE = 2;
    public static final int GOAL_TYPE_DEFAULT = 0;
    public static final int GOAL_TYPE_KM = 3;
    public static final int GOAL_TYPE_TIME = 1;
    public static final String GOAL_VALUE = "goal_value";
    public static final int SPORT_TYPE_BIKE = 3;
    public static final int SPORT_TYPE_DEFAULT = 0;
    public static final int SPORT_TYPE_HIKE = 4;
    public static final int SPORT_TYPE_RUN = 2;
    public static final int SPORT_TYPE_WALK = 1;
}
