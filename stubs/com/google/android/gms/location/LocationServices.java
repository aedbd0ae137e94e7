/*
 * Stand-in for Google's fused location (play-services-location), whose served versions need
 * androidx: a location source is a device, so this hands on to the phone's own LocationManager
 * (GPS provider), so fixes come as the GPS gives them (under Robolectric, as the test feeds them).
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class LocationServices {
    public static final Api API = new Api("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        private final Map<LocationListener, android.location.LocationListener> forwards =
                new HashMap<LocationListener, android.location.LocationListener>();

        private LocationManager manager(GoogleApiClient client) {
            return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        }

        @Override
        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
            removeLocationUpdates(client, listener);
            android.location.LocationListener forward = new android.location.LocationListener() {
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(location);
                }

                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                public void onProviderEnabled(String provider) {
                }

                public void onProviderDisabled(String provider) {
                }
            };
            try {
                manager(client).requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0f,
                        forward, Looper.getMainLooper());
                forwards.put(listener, forward);
            } catch (SecurityException e) {
                // no location permission: no fixes
            } catch (IllegalArgumentException e) {
                // no GPS: no fixes
            }
        }

        @Override
        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener forward = forwards.remove(listener);
            if (forward != null) {
                manager(client).removeUpdates(forward);
            }
        }

        /** Mock fixes come through the phone's own mock provider, so nothing changes here. */
        @Override
        public void setMockMode(GoogleApiClient client, boolean isMockMode) {
        }

        /** Hands the fix to every listener, as a fix from the GPS would be. */
        @Override
        public void setMockLocation(GoogleApiClient client, Location mockLocation) {
            for (LocationListener listener : new java.util.ArrayList<LocationListener>(forwards.keySet())) {
                listener.onLocationChanged(mockLocation);
            }
        }
    };

    private LocationServices() {
    }
}
