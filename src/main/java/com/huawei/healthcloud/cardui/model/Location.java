/*
 * A mutable bean for one track point; each getter returns just what its setter last stored, and
 * fields never set read 0 or 0.0.
 */
package com.huawei.healthcloud.cardui.model;

/**
 * One point of a cloud sport track: when it was taken and where.
 */
public class Location {
    private long timestamp;
    private double latitude;
    private double longitude;
    /**
     * Stored beside the two coordinates; a point whose altitude was never set reads 0.0, the same
     * value as a point at zero altitude.
     */
    private double altitude;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }
}
