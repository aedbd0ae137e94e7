/*
 * Int codes for sport types; the default is 0, while walk, run and bike take consecutive values
 * 257 to 259.
 */
package com.huawei.healthcloud.cardui.amap.module;

public class SportType {
    public static final int SPORT_TYPE_DEFAULT = 0;
    public static final int SPORT_TYPE_WALK = 257;
    public static final int SPORT_TYPE_RUN = 258;
    public static final int SPORT_TYPE_BIKE = 259;
}
