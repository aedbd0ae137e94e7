/*
 * Holds one located point: a map coordinate plus altitude, accuracy and a timestamp, all
 * changeable through setters. It implements Serializable so points can be written out with Java
 * serialization.
 */
package com.huawei.singlexercise.amap.module;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;

public class BasePoint implements Serializable {
    /**
     * Fixed so that the serialized form stays readable after compatible edits to the class.
     */
    private static final long serialVersionUID = -1029604556087330774L;
    private LatLng mLatlng;
    private float mAccuracy;
    private float mAltitude;
    private long mLocatedTime;

    /**
     * Arguments come in the order coordinate, altitude, time, accuracy, which differs from the
     * field order, so swapping the two floats still compiles.
     */
    public BasePoint(LatLng latLng, float altitude, long locatedTime, float accuracy) {
        this.mLatlng = latLng;
        this.mAltitude = altitude;
        this.mLocatedTime = locatedTime;
        this.mAccuracy = accuracy;
    }

    public float getAccuracy() {
        return this.mAccuracy;
    }

    public float getAltitude() {
        return this.mAltitude;
    }

    public LatLng getLatlng() {
        return this.mLatlng;
    }

    public long getLocatedTime() {
        return this.mLocatedTime;
    }

    public void setAccuracy(float accuracy) {
        this.mAccuracy = accuracy;
    }

    public void setAltitude(float altitude) {
        this.mAltitude = altitude;
    }

    public void setLatlng(final LatLng latlng) {
        this.mLatlng = latlng;
    }

    public void setLocatedTime(long locatedTime) {
        this.mLocatedTime = locatedTime;
    }
}
