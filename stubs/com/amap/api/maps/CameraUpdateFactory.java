/*
 * Stand-in for the AMap (Gaode) SDK, which no registry serves: a map view is a renderer, so this
 * keeps the map's state (camera, markers, lines) and draws nothing but a plain background.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    private static float clamp(float z, float min, float max) {
        return Math.max(min, Math.min(max, z));
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition from, float min, float max) {
                return new CameraPosition(from.target, clamp(zoom, min, max), from.tilt, from.bearing);
            }
        };
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition from, float min, float max) {
                return new CameraPosition(from.target, clamp(from.zoom + 1, min, max), from.tilt, from.bearing);
            }
        };
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition from, float min, float max) {
                return new CameraPosition(from.target, clamp(from.zoom - 1, min, max), from.tilt, from.bearing);
            }
        };
    }

    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition from, float min, float max) {
                return new CameraPosition(target, from.zoom, from.tilt, from.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition from, float min, float max) {
                return new CameraPosition(target, clamp(zoom, min, max), from.tilt, from.bearing);
            }
        };
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition from, float min, float max) {
                return position;
            }
        };
    }

    /** Centres on the box; the padding (pixels) is not drawn, as nothing is. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, int padding) {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition from, float min, float max) {
                LatLng centre = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                        (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
                // The zoom stays as it was, whereas the SDK picks the zoom that fits the box in
                // the view.
                return new CameraPosition(centre, from.zoom, from.tilt, from.bearing);
            }
        };
    }
}
