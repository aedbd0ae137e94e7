package com.huawei.bone.db;

import java.util.Map;

/**
 * What the track list and map screens read of one recorded sport track.
 */
public interface SportTrackRecord {

    /** Metres. */
    int getDistance();

    /** Milliseconds. */
    long getDuration();

    long getStartTime();

    long getEndTime();

    /** 257 walk, 258 run, 259 bike. */
    int getSportType();

    String getMapImageUrl();

    /** Seconds per kilometre, by kilometre. */
    Map<Integer, Float> getPaceMap();
}
