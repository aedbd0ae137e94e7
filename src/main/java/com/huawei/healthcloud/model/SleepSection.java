/*
 * Describes one sleep section by its start and end SleepPoint and its array of source points. The
 * setter keeps a copy of that array, and toString limits how many points it prints.
 */
package com.huawei.healthcloud.model;

import com.huawei.healthcloud.module.SleepPoint;
import java.util.Arrays;

public class SleepSection {

    private SleepPoint startPoint;
    private SleepPoint endPoint;
    private SleepPoint[] sourcePoints;

    public SleepPoint getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(SleepPoint startPoint) {

        this.startPoint = startPoint;
    }

    public SleepPoint getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(SleepPoint endPoint) {

        this.endPoint = endPoint;
    }

    public SleepPoint[] getSourcePoints() {
        return sourcePoints;
    }

    /**
     * Only the array is copied; the SleepPoint objects stay shared with the caller, and the getter
     * returns the stored array.
     */
    public void setSourcePoints(SleepPoint[] sourcePoints) {
        if (sourcePoints != null) {
            this.sourcePoints = sourcePoints.clone();
        } else {
            this.sourcePoints = null;
        }
    }

    /**
     * Math.min keeps subList in bounds: 25 points print the first 10, 4 points print all 4, and a
     * null array prints "null".
     */
    @Override
    public String toString() {
        return "SleepSection [startPoint=" + startPoint + ", endPoint="
                + endPoint + ", sourcePoints=" + (sourcePoints != null ?
                Arrays.asList(sourcePoints).subList(0, Math.min(sourcePoints.length,
                        10)) : null) + "]";
    }
}
