package com.huawei.healthcloud.cardui.amap.module;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

/**
 * Provides methods for modifying the location point.
 *
 */
public class GoogleBasePoint implements Serializable {

    /** Google serial version UID. */
    private static final long serialVersionUID = -1029604556087330774L;

    /** Google latitude and longitude. */
    private transient LatLng mLatlng;

    /** Google altitude. */
    private float mAltitude;

    /** Google located time. */
    private long mLocatedTime;

    /** Google accuracy. */
    private float mAccuracy;

    /**
     * Constructor
     */
    public GoogleBasePoint(final LatLng latlng, final float altitude,
                          final long located, final float accuracy) {
        // Values are stored as given, with no range checks. The filters read time in milliseconds
        // and prefer a lower accuracy value.
        this.mLatlng = latlng;
        this.mAltitude = altitude;
        this.mLocatedTime = located;
        this.mAccuracy = accuracy;
    }

    /**
     * Gets the latitude and longitude
     *
     * @return the latitude and longitude
     */
    public LatLng getLatlng() {
        // mLatlng is transient, so after deserialization this returns null until setLatlng is
        // called. The filters dereference it without a check.
        return mLatlng;
    }

    /**
     * Sets the value of latitude and longitude.
     *
     * @param latlng the latitude and longitude
     */
    public void setLatlng(final LatLng latlng) {
        this.mLatlng = latlng;
    }

    /**
     * Gets the altitude.
     *
     * @return the altitude
     */
    public float getAltitude() {
        return mAltitude;
    }

    /**
     * Sets the value of altitude.
     *
     * @param altitude the altitude
     */
    public void setAltitude(final float altitude) {
        this.mAltitude = altitude;
    }

    /**
     * Gets the located time.
     *
     * @return the located time, in milliseconds
     */
    public long getLocatedTime() {
        return mLocatedTime;
    }

    /**
     * Sets the located time.
     *
     * @param located the located time, in milliseconds
     */
    public void setLocatedTime(final long located) {
        this.mLocatedTime = located;
    }

    /**
     * Gets the accuracy.
     *
     * @return the accuracy
     */
    public float getAccuracy() {
        return mAccuracy;
    }

    /**
     * Sets the value of accuracy.
     *
     * @param accuracy the accuracy
     */
    public void setAccuracy(final float accuracy) {
        this.mAccuracy = accuracy;
    }

}
