/*
 * Stand-in for Google Maps (play-services-maps), whose served versions need androidx while this
 * code uses the support library: a map is a renderer, so this keeps the map's state (camera,
 * markers, lines) and draws nothing but a plain background.
 */
package com.google.android.gms.maps;

/** The map's controls and gestures, kept as set. */
public final class UiSettings {
    boolean allGestures = true;
    boolean zoomControls;
    boolean myLocationButton;
    boolean mapToolbar;

    public void setAllGesturesEnabled(boolean enabled) {
        allGestures = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbar = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return allGestures;
    }
}
