/*
 * Stand-in for the AMap (Gaode) SDK, which no registry serves: a map view is a renderer, so this
 * keeps the map's state (camera, markers, lines) and draws nothing but a plain background.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/** A marker's picture. */
public class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getResourceId() {
        return resourceId;
    }
}
