/*
 * Stand-in for the AMap (Gaode) search SDK, which no registry serves. Address lookup is a map
 * service: this answers from the phone's own Geocoder where it has one, else with no address.
 */
package com.amap.api.services.core;

public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
