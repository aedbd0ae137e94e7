/*
 * Stand-in for Google Maps (play-services-maps), whose served versions need androidx while this
 * code uses the support library: a map is a renderer, so this keeps the map's state (camera,
 * markers, lines) and draws nothing but a plain background.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** A change of the camera, applied to the current position. */
public abstract class CameraUpdate {
    abstract CameraPosition apply(CameraPosition from);
}
