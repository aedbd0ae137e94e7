/*
 * Holds one GPS sample as four boxed integers (lon, lat, elev, hacc), each null until set, and
 * prints all four in toString.
 */
package com.huawei.healthcloud.model;

public class GpsPointData {
    private Integer lon;
    private Integer lat;
    private Integer elev;
    private Integer hacc;

    public Integer getLon() {
        return lon;
    }

    public void setLon(Integer lon) {
        this.lon = lon;
    }

    public Integer getLat() {
        return lat;
    }

    public void setLat(Integer lat) {
        this.lat = lat;
    }

    public Integer getElev() {
        return elev;
    }

    public void setElev(Integer elev) {
        this.elev = elev;
    }

    public Integer getHacc() {
        return hacc;
    }

    public void setHacc(Integer hacc) {
        this.hacc = hacc;
    }

    /**
     * A null field prints as "null", e.g. "GpsPointData [lon=1, lat=2, elev=null, hacc=5]".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("GpsPointData [");
        builder.append("lon=");
        builder.append(lon);
        builder.append(", lat=");
        builder.append(lat);
        builder.append(", elev=");
        builder.append(elev);
        builder.append(", hacc=");
        builder.append(hacc);
        builder.append("]");
        return builder.toString();
    }
}
