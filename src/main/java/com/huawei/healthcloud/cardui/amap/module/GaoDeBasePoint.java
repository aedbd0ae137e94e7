package com.huawei.healthcloud.cardui.amap.module;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;

/**
 * Provides methods for modifying the location point.
 *
 */
public class GaoDeBasePoint implements Serializable {

    /** GaoDe serial version UID. */
    private static final long serialVersionUID = -1029604556087330774L;

    /** GaoDe latitude and longitude. */
    private transient LatLng mLatlng;

    /** GaoDe altitude. */
    private float mAltitude;

    /** GaoDe located time. */
    private long mLocatedTime;

    /** GaoDe accuracy. */
    private float mAccuracy;

    /**
     * Constructor
     */
    public GaoDeBasePoint(final LatLng latlng, final float altitude,
                          final long located, final float accuracy) {
        // Values are stored as given, with no range checks. The filters read time in milliseconds
        // and treat a lower accuracy value as the better fix.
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
        // mLatlng is transient, so a deserialized instance returns null here until setLatlng is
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
