/*
 * Stand-in for Google Maps (play-services-maps), whose served versions need androidx while this
 * code uses the support library: a map is a renderer, so this keeps the map's state (camera,
 * markers, lines) and draws nothing but a plain background.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, 0);
    }
}
