/*
 * Shared keys, broadcast actions and numeric sport type codes that are passed between components
 * of the app.
 */
package com.huawei.healthcloud.common.android.util;

public class Consts {
    public static final String SPRORT_TRACK_DISTANCE = "sport_track_distace";
    public static final String BROADCAST_ACTION = "com.huawei.bone.CloseActivityBroadcast";
    public static final String BROADCAST_ACTION_SEND_SPRORT_TRACK_DISTANCE = "com.huawei.healthcloud.action.sendSportTrackDistance";
    public static final String SPRORT_TRACK_TYPE = "sport_track_type";
    /**
     * Type codes sent as the value stored under SPRORT_TRACK_TYPE.
     */
    public static final int SPRORT_TRACK_TYPE_WALK = 1;
    public static final int SPRORT_TRACK_TYPE_RUN = 2;
    public static final int SPRORT_TRACK_TYPE_CYCLE = 3;
}
