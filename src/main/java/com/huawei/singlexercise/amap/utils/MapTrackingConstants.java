package com.huawei.singlexercise.amap.utils;

/**
 * Constants of the sport tracking map.
 */
public final class MapTrackingConstants {
    /** Colour of the drawn track (opaque green). */
    public static final int SPORT_TRACKING_COLOR = 0xFF2FB56A;

    private MapTrackingConstants() {
    }
}
