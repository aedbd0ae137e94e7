/*
 * Declares a map component for sport routes. It has lifecycle callbacks named after a hosting
 * screen's lifecycle, and it draws markers, route lines and interruption segments. It also moves
 * or animates the camera and captures a screenshot for a MotionPath.
 */
package com.huawei.healthcloud.cardui.amap.module;

import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.huawei.bone.db.MotionPath;

import java.util.List;

public interface IGoogleMap {
    void onCreate(Bundle bundle, boolean mipmap, boolean launchMotionPathActivityFlag);

    void onResume();

    void onPause();

    void onLowMemory();

    void onDestroy();

    void updateMarkers(LatLng latLng);

    void addEndMarker(LatLng latLng);

    void addStartMarker(LatLng latLng);

    void drawLine(List<GoogleBasePoint> pointssByDB);

    void setAllGesturesEnabled(boolean isScrollGesturesEnabled);

    void saveAddress(MotionPath motionPathData);

    void drawMapTracking();

    void drawAddMapTracking(LatLng sport_state, LatLng range);

    void pauseSportClear();

    /**
     * The method returns void, so any screenshot result has to reach the caller through the given
     * Handler.
     */
    void getMapScreenShot(Handler handler, MotionPath motionPathBean);

    void drawInterrupt(LatLng firstPoint, LatLng lastPoint);

    /**
     * The camera bounds come from the whole list of points passed in.
     */
    void moveCameraLatLngBounds(List<LatLng> latlng_list);

    void onMapLoaded(Handler handler, MotionPath motionPathBean, boolean isNewView);

    /**
     * animTime is a long duration; the Google Maps CancelableCallback reports whether the
     * animation finished or was cancelled.
     */
    void animateCamera(LatLng latLng, long animTime, GoogleMap.CancelableCallback cancelableCallback);
}
