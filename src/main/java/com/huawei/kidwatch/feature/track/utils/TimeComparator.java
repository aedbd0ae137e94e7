/*
 * Orders LocationData points by their time field, ascending, for sorting track points
 * chronologically; implementing Serializable lets sorted collections holding it be serialized.
 */
package com.huawei.kidwatch.feature.track.utils;

import com.huawei.kidwatch.common.entity.model.LocationData;

import java.io.Serializable;
import java.util.Comparator;

public class TimeComparator implements Serializable, Comparator<LocationData> {

    /**
     * Compares rather than subtracts, so large time gaps cannot overflow and flip the sign.
     */
    @Override
    public int compare(LocationData lhs, LocationData rhs) {
        // Orders points by ascending time. Equal times give 0.
        return (lhs.time > rhs.time) ? 1 : ((lhs.time < rhs.time) ? -1 : 0);
    }

}
