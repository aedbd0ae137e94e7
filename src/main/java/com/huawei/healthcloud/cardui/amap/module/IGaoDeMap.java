/*
 * Declares what a sport map screen needs from the AMap side: lifecycle forwarding, markers, track
 * lines from points, pause clearing, a screenshot to a Handler, and camera fitting and animation.
 * The method names match those GoogleMapModel overrides, but they take AMap's own types.
 */
package com.huawei.healthcloud.cardui.amap.module;

import android.os.Bundle;
import android.os.Handler;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.huawei.bone.db.MotionPath;

import java.util.List;

/**
 * The AMap side of the sport map, as IGoogleMap is the Google side; the first five methods follow
 * the MapView lifecycle.
 */
public interface IGaoDeMap {
    void onCreate(Bundle bundle, boolean mipmap, boolean launchMotionPathActivityFlag);

    void onResume();

    void onPause();

    void onLowMemory();

    void onDestroy();

    void updateMarkers(LatLng latLng);

    void addEndMarker(LatLng latLng);

    void addStartMarker(LatLng latLng);

    void drawLine(List<GaoDeBasePoint> points);

    void setAllGesturesEnabled(boolean isScrollGesturesEnabled);

    void saveAddress(MotionPath motionPathData);

    void drawMapTracking();

    void drawAddMapTracking(LatLng from, LatLng to);

    void pauseSportClear();

    void getMapScreenShot(Handler handler, MotionPath motionPathBean);

    void drawInterrupt(LatLng firstPoint, LatLng lastPoint);

    void moveCameraLatLngBounds(List<LatLng> latLngs);

    void onMapLoaded(Handler handler, MotionPath motionPathBean, boolean isNewView);

    /**
     * Takes AMap's CancelableCallback and LatLng, so Google Maps types cannot be passed here.
     */
    void animateCamera(LatLng latLng, long animTime, AMap.CancelableCallback cancelableCallback);
}
