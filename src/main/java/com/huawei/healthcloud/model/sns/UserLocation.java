/*
 * Plain bean pairing an account id with two coordinates; as primitives they read 0 until set, so
 * an unset location looks like latitude 0, longitude 0.
 */
package com.huawei.healthcloud.model.sns;

/**
 * One user's last reported location.
 */
public class UserLocation {
    private long huid;
    private double latitude;
    private double longitude;

    public long getHuid() {
        return huid;
    }

    public void setHuid(long huid) {
        this.huid = huid;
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
}
