package com.huawei.bone.db;

import java.util.Map;

/**
 * What a track's pace view reads: the pace per kilometre.
 */
public interface TrackDetailData {

    /** Seconds per kilometre, by kilometre. */
    Map<Integer, Float> getPaceSource();
}
