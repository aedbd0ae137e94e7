/*
 * Stand-in for the AMap (Gaode) location SDK, which no registry serves. A location source is a
 * device: this hands on to the phone's own LocationManager, so fixes come as the GPS gives them
 * (under Robolectric, as the test feeds them to the GPS provider).
 */
package com.amap.api.location;

import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
    /** The SDK's own provider, which is the GPS here. */
    public static final String LBS_PROVIDER = "lbs";
    public static final String GPS_PROVIDER = LocationManager.GPS_PROVIDER;

    private final LocationManager manager;
    private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();

    private LocationManagerProxy(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    private static String provider(String name) {
        // Here "lbs" means only the GPS provider, so fixes come only as a test feeds them to the
        // GPS. The SDK's own provider also locates by network.
        return LBS_PROVIDER.equals(name) ? LocationManager.GPS_PROVIDER : name;
    }

    public boolean isProviderEnabled(String name) {
        try {
            return manager.isProviderEnabled(provider(name));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public void requestLocationData(String name, long minTime, float minDistance, final AMapLocationListener listener) {
        removeUpdates(listener);
        LocationListener forward = new LocationListener() {
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(new AMapLocation(location));
            }

            public void onStatusChanged(String p, int status, Bundle extras) {
            }

            public void onProviderEnabled(String p) {
            }

            public void onProviderDisabled(String p) {
            }
        };
        try {
            manager.requestLocationUpdates(provider(name), minTime, minDistance, forward, Looper.getMainLooper());
            listeners.put(listener, forward);
        } catch (IllegalArgumentException e) {
            // no such provider: no fixes
        } catch (SecurityException e) {
            // no location permission: no fixes
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        LocationListener forward = listeners.remove(listener);
        if (forward != null) {
            manager.removeUpdates(forward);
        }
    }

    @SuppressWarnings("deprecation")
    public boolean addGpsStatusListener(GpsStatus.Listener listener) {
        try {
            return manager.addGpsStatusListener(listener);
        } catch (RuntimeException e) {
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    public void removeGpsStatusListener(GpsStatus.Listener listener) {
        try {
            manager.removeGpsStatusListener(listener);
        } catch (RuntimeException e) {
            // nothing registered
        }
    }

    @SuppressWarnings("deprecation")
    public GpsStatus getGpsStatus(GpsStatus status) {
        try {
            return manager.getGpsStatus(status);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void destroy() {
        for (LocationListener forward : listeners.values()) {
            manager.removeUpdates(forward);
        }
        listeners.clear();
    }
}
