/*
 * Stand-in for the AMap (Gaode) location SDK, which no registry serves. A location source is a
 * device: this hands on to the phone's own LocationManager, so fixes come as the GPS gives them
 * (under Robolectric, as the test feeds them to the GPS provider).
 */
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

/** A fix, as android.location.Location; a fix from the GPS carries no error and no address. */
public class AMapLocation extends Location {
    private final AMapLocException exception = new AMapLocException(0, "success");
    private String address;

    public AMapLocException getAMapException() {
        return exception;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocation(String provider) {
        super(provider);
    }
}
