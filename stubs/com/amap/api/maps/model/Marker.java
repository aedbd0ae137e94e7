/*
 * Stand-in for the AMap (Gaode) SDK, which no registry serves: a map view is a renderer, so this
 * keeps the map's state (camera, markers, lines) and draws nothing but a plain background.
 */
package com.amap.api.maps.model;

import java.util.List;

/** A marker on the map; remove() takes it off. */
public class Marker {
    private final List<Marker> owner;
    private LatLng position;
    private boolean visible = true;
    private Object object;

    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void remove() {
        if (owner != null) {
            owner.remove(this);
        }
    }

    public void destroy() {
        remove();
    }
}
