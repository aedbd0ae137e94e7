/*
 * Stand-in for the AMap (Gaode) location SDK, which no registry serves. A location source is a
 * device: this hands on to the phone's own LocationManager, so fixes come as the GPS gives them
 * (under Robolectric, as the test feeds them to the GPS provider).
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
