/*
 * Int codes for sport GPS states, numbered consecutively 0 to 5, so states can be ranked by
 * comparing their values numerically.
 */
package com.huawei.healthcloud.cardui.amap.module;

/**
    Sport GPS status, from low to high
 */
public class GpsState {
    public static final int GPS_STATE_DISABLED = 0;
    public static final int GPS_STATE_OUT_OF_SERVICE = 1;
    public static final int GPS_STATE_TEMPORARILY_UNAVAILABLE = 2;
    public static final int GPS_STATE_ENABLED = 3;
    public static final int GPS_STATE_WEAK = 4;
    public static final int GPS_STATE_STRONG = 5;
}
