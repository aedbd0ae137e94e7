/*
 * Draws sport tracks on a GoogleMap and keeps one start, one end and one current-place marker,
 * each replaced rather than stacked when set again. A saved track reaches mMotionPath through
 * saveAddress or onMapLoaded. drawMapTracking then turns its location values into LatLngs and
 * draws them through drawTrack, split at pause points. It puts the start and end markers on the
 * first and last non-pause points and fits the camera to them. Live tracking instead adds one
 * segment per call through drawAddMapTracking or drawInterrupt, and a screenshot goes to the
 * caller's Handler as MSG_SHARE_BITMAP.
 */
package com.huawei.healthcloud.cardui.amap.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;
import com.huawei.bone.db.MotionPath;
import com.huawei.healthcloud.cardui.amap.utils.MapTrackingSharedPreference;
import com.huawei.healthcloud.cardui.amap.utils.MapTrackingUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The sport map on Google Maps, as GaoDeMap is on AMap: draws the track (split at pause points),
 * its start and end markers and the current place, fits the camera to a track, and hands a
 * screenshot to a handler.
 */
public class GoogleMapModel implements IGoogleMap {
    /** what of the message carrying the screenshot Bitmap */
    public static final int MSG_SHARE_BITMAP = 1;
    /** what of the message sent once a saved track is drawn */
    public static final int MSG_MAP_LOADED = 2;
    /**
     * Colour of every track line that drawTrack and drawAddMapTracking draw.
     */
    private static final int TRACK_COLOR = 0xFF2FB56A;
    /**
     * Colour of the segment drawInterrupt draws, so a gap stands apart from the track.
     */
    private static final int INTERRUPT_COLOR = 0xFF9E9E9E;
    private static final float TRACK_WIDTH = 12f;
    /**
     * Padding in pixels that newLatLngBounds keeps between the track's bounds and the map edges.
     */
    private static final int BOUNDS_PADDING = 100;

    /** Whether the share screen shows the small map. */
    public static boolean isShareSmall = false;
    private static boolean isStop = false;

    private final Context mContext;
    private final GoogleMap mGoogleMap;
    private Marker mStartMarker;
    private Marker mEndMarker;
    private Marker mCurrentMarker;
    private MotionPath mMotionPath;

    public GoogleMapModel(Context context, GoogleMap googleMap) {
        mContext = context;
        mGoogleMap = googleMap;
    }

    /** Set while no sport is being tracked. */
    public static void setIsStop(boolean stop) {
        isStop = stop;
    }

    @Override
    public void onCreate(Bundle bundle, boolean mipmap, boolean launchMotionPathActivityFlag) {
        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Starting zoom only; a later moveCameraLatLngBounds replaces it with the zoom that fits
        // the track.
        mGoogleMap.moveCamera(CameraUpdateFactory.zoomTo(17));
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onDestroy() {
        // Removes every polyline and marker from the map, though the marker fields still hold the
        // removed markers.
        mGoogleMap.clear();
    }

    @Override
    public void updateMarkers(LatLng latLng) {
        // Keeps a single current-place marker by removing the previous one before placing the new
        // one.
        if (mCurrentMarker != null) {
            mCurrentMarker.remove();
        }
        mCurrentMarker = MapTrackingUtils.addGoogleEndMarkerBg(mGoogleMap, latLng);
    }

    @Override
    public void addEndMarker(LatLng latLng) {
        if (mEndMarker != null) {
            mEndMarker.remove();
        }
        mEndMarker = MapTrackingUtils.addGoogleEndMarker(mGoogleMap, latLng);
    }

    @Override
    public void addStartMarker(LatLng latLng) {
        if (mStartMarker != null) {
            mStartMarker.remove();
        }
        // The start icon depends on the saved sport type, which reads as 258 while none has been
        // saved.
        int sportType = new MapTrackingSharedPreference(mContext).getSportType();
        mStartMarker = MapTrackingUtils.addGoogleStartMarker(mGoogleMap, latLng, sportType);
    }

    @Override
    public void drawLine(List<GoogleBasePoint> points) {
        List<LatLng> latLngs = new ArrayList<LatLng>();
        for (GoogleBasePoint point : points) {
            latLngs.add(point.getLatlng());
        }
        drawTrack(latLngs);
    }

    /** Draws the points as lines, a pause point ending one line and starting the next. */
    private void drawTrack(List<LatLng> latLngs) {
        // Example: A, B, pause, C, D, E gives two lines, A-B and C-D-E. A, pause, B, C gives only
        // B-C, because the one-point run A is dropped. Pause points are never added to any line.
        PolylineOptions line = new PolylineOptions().color(TRACK_COLOR).width(TRACK_WIDTH);
        for (LatLng latLng : latLngs) {
            if (MapTrackingUtils.isPausePoint(latLng)) {
                // A polyline needs at least two points, so a run of zero or one point is skipped.
                if (line.getPoints().size() > 1) {
                    mGoogleMap.addPolyline(line);
                }
                line = new PolylineOptions().color(TRACK_COLOR).width(TRACK_WIDTH);
            } else {
                line.add(latLng);
            }
        }
        // Flushes the last run, which no pause point closed.
        if (line.getPoints().size() > 1) {
            mGoogleMap.addPolyline(line);
        }
    }

    @Override
    public void setAllGesturesEnabled(boolean isScrollGesturesEnabled) {
        mGoogleMap.getUiSettings().setAllGesturesEnabled(isScrollGesturesEnabled);
    }

    @Override
    public void saveAddress(MotionPath motionPathData) {
        mMotionPath = motionPathData;
    }

    @Override
    public void drawMapTracking() {
        List<LatLng> latLngs = new ArrayList<LatLng>();
        // Nothing is drawn until saveAddress or onMapLoaded sets mMotionPath. Each value holds
        // latitude then longitude and is taken in the map's iteration order.
        Map<Long, double[]> points = mMotionPath == null ? null : mMotionPath.getLbsDataMap();
        if (points != null) {
            for (double[] point : points.values()) {
                latLngs.add(new LatLng(point[0], point[1]));
            }
        }
        // With no points, no markers are placed and the camera stays where it is.
        if (latLngs.isEmpty()) {
            return;
        }
        drawTrack(latLngs);
        // Pause points are left out here so they neither take the start or end marker nor widen
        // the camera bounds.
        List<LatLng> real = new ArrayList<LatLng>();
        for (LatLng latLng : latLngs) {
            if (!MapTrackingUtils.isPausePoint(latLng)) {
                real.add(latLng);
            }
        }
        if (!real.isEmpty()) {
            addStartMarker(real.get(0));
            addEndMarker(real.get(real.size() - 1));
            moveCameraLatLngBounds(real);
        }
    }

    @Override
    public void drawAddMapTracking(LatLng from, LatLng to) {
        // Adds one straight segment per call, with no splitting at pause points.
        mGoogleMap.addPolyline(new PolylineOptions().add(from, to).color(TRACK_COLOR).width(TRACK_WIDTH));
    }

    @Override
    public void pauseSportClear() {
        if (mCurrentMarker != null) {
            mCurrentMarker.remove();
            // Set to null so a later updateMarkers does not remove this marker again.
            mCurrentMarker = null;
        }
    }

    @Override
    public void getMapScreenShot(final Handler handler, MotionPath motionPathBean) {
        // The snapshot arrives later in the callback, and the Bitmap travels as the message's obj.
        mGoogleMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap snapshot) {
                handler.obtainMessage(MSG_SHARE_BITMAP, snapshot).sendToTarget();
            }
        });
    }

    @Override
    public void drawInterrupt(LatLng firstPoint, LatLng lastPoint) {
        mGoogleMap.addPolyline(new PolylineOptions().add(firstPoint, lastPoint).color(INTERRUPT_COLOR).width(TRACK_WIDTH));
    }

    @Override
    public void moveCameraLatLngBounds(List<LatLng> latLngs) {
        // LatLngBounds.Builder.build throws when no point was included, so a null or empty list is
        // ignored.
        if (latLngs == null || latLngs.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng latLng : latLngs) {
            builder.include(latLng);
        }
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), BOUNDS_PADDING));
    }

    @Override
    public void onMapLoaded(final Handler handler, final MotionPath motionPathBean, boolean isNewView) {
        mGoogleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // The path is stored and drawn only once the map has loaded, because fitting
                // bounds needs the map laid out. A later call replaces this callback.
                mMotionPath = motionPathBean;
                drawMapTracking();
                if (handler != null) {
                    // Sent after drawing, so the handler always sees the finished track.
                    handler.sendEmptyMessage(MSG_MAP_LOADED);
                }
            }
        });
    }

    @Override
    public void animateCamera(LatLng latLng, long animTime, GoogleMap.CancelableCallback cancelableCallback) {
        if (latLng != null) {
            // A null target is ignored. animTime is milliseconds cast to int, so a value beyond
            // the int range wraps.
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng), (int) animTime, cancelableCallback);
        }
    }
}
