/*
 * Stand-in for Google's fused location (play-services-location), whose served versions need
 * androidx: a location source is a device, so this hands on to the phone's own LocationManager
 * (GPS provider), so fixes come as the GPS gives them (under Robolectric, as the test feeds them).
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;

public interface FusedLocationProviderApi {
    void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener);

    void removeLocationUpdates(GoogleApiClient client, LocationListener listener);

    void setMockMode(GoogleApiClient client, boolean isMockMode);

    void setMockLocation(GoogleApiClient client, android.location.Location mockLocation);
}
