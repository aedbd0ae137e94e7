/*
 * Stand-in for the AMap (Gaode) SDK, which no registry serves: a map view is a renderer, so this
 * keeps the map's state (camera, markers, lines) and draws nothing but a plain background.
 */
package com.amap.api.maps.model;

import java.util.List;

/** A line drawn on the map. */
public class Polyline {
    private final List<Polyline> owner;
    private final PolylineOptions options;

    public Polyline(List<Polyline> owner, PolylineOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public void remove() {
        owner.remove(this);
    }
}
