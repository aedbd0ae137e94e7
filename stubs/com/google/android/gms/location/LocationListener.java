/*
 * Stand-in for Google's fused location (play-services-location), whose served versions need
 * androidx: a location source is a device, so this hands on to the phone's own LocationManager
 * (GPS provider), so fixes come as the GPS gives them (under Robolectric, as the test feeds them).
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
