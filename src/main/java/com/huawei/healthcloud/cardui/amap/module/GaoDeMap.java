/*
 * Wraps one AMap MapView for sport tracks. The lifecycle calls are forwarded to the view, and
 * onCreate must run first because it sets mAMap, which every drawing and camera method uses. The
 * start, end and current-place markers are each replaced, not stacked. A saved track reaches
 * drawMapTracking through saveAddress or the map-loaded listener and is split at pause points.
 * Screenshots and the loaded event are reported to a caller's Handler as messages.
 */
package com.huawei.healthcloud.cardui.amap.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolylineOptions;
import com.huawei.bone.db.MotionPath;
import com.huawei.healthcloud.cardui.amap.utils.MapTrackingSharedPreference;
import com.huawei.healthcloud.cardui.amap.utils.MapTrackingUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The sport map on AMap: draws the track (split at pause points), its start and end markers and the
 * current place, fits the camera to a track, and hands a screenshot to a handler.
 */
public class GaoDeMap implements IGaoDeMap {
    /** what of the message carrying the screenshot Bitmap */
    public static final int MSG_SHARE_BITMAP = 1;
    /** what of the message sent once a saved track is drawn */
    public static final int MSG_MAP_LOADED = 2;
    private static final int TRACK_COLOR = 0xFF2FB56A;
    private static final int INTERRUPT_COLOR = 0xFF9E9E9E;
    private static final float TRACK_WIDTH = 12f;
    private static final int BOUNDS_PADDING = 100;

    /** Set while no sport is being tracked. */
    public static boolean isStop = false;
    /**
     * Static, so the value is shared by all instances and outlives any one map.
     */
    private static boolean isShareSmall = false;

    private final Context mContext;
    private final MapView mMapView;
    /**
     * Null until onCreate runs.
     */
    private AMap mAMap;
    private Marker mStartMarker;
    private Marker mEndMarker;
    private Marker mCurrentMarker;
    /**
     * Read by drawMapTracking; set by saveAddress or by the listener that onMapLoaded installs.
     */
    private MotionPath mMotionPath;

    public GaoDeMap(Context context, MapView mapView) {
        mContext = context;
        mMapView = mapView;
    }

    public static boolean isIsShareSmall() {
        return isShareSmall;
    }

    public static void setIsShareSmall(boolean shareSmall) {
        isShareSmall = shareSmall;
    }

    @Override
    public void onCreate(Bundle bundle, boolean mipmap, boolean launchMotionPathActivityFlag) {
        mMapView.onCreate(bundle);
        mAMap = mMapView.getMap();
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Starting zoom only; drawMapTracking later moves the camera to fit a whole track.
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(17));
    }

    @Override
    public void onResume() {
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
    }

    @Override
    public void onLowMemory() {
        mMapView.onLowMemory();
    }

    @Override
    public void onDestroy() {
        mMapView.onDestroy();
    }

    @Override
    public void updateMarkers(LatLng latLng) {
        // Only one current-place marker is kept; the old one is removed before the new one is
        // added.
        if (mCurrentMarker != null) {
            mCurrentMarker.remove();
        }
        mCurrentMarker = MapTrackingUtils.addGaoDeEndMarkerBg(mAMap, latLng);
    }

    @Override
    public void addEndMarker(LatLng latLng) {
        if (mEndMarker != null) {
            mEndMarker.remove();
        }
        mEndMarker = MapTrackingUtils.addGaoDeEndMarker(mAMap, latLng);
    }

    @Override
    public void addStartMarker(LatLng latLng) {
        if (mStartMarker != null) {
            mStartMarker.remove();
        }
        // The preference is read on each call, so the start icon follows the sport type stored at
        // that moment.
        int sportType = new MapTrackingSharedPreference(mContext).getSportType();
        mStartMarker = MapTrackingUtils.addGaoDeStartMarker(mAMap, latLng, sportType);
    }

    @Override
    public void drawLine(List<GaoDeBasePoint> points) {
        List<LatLng> latLngs = new ArrayList<LatLng>();
        for (GaoDeBasePoint point : points) {
            latLngs.add(point.getLatlng());
        }
        drawTrack(latLngs);
    }

    /** Draws the points as lines, a pause point ending one line and starting the next. */
    private void drawTrack(List<LatLng> latLngs) {
        // Points A, B, P, C, D, E with P a pause point give the lines A-B and C-D-E. A run of one
        // point is dropped because a line needs two, so back-to-back pause points add nothing.
        PolylineOptions line = new PolylineOptions().color(TRACK_COLOR).width(TRACK_WIDTH);
        for (LatLng latLng : latLngs) {
            if (MapTrackingUtils.isPausePoint(latLng.latitude, latLng.longitude)) {
                if (line.getPoints().size() > 1) {
                    mAMap.addPolyline(line);
                }
                line = new PolylineOptions().color(TRACK_COLOR).width(TRACK_WIDTH);
            } else {
                line.add(latLng);
            }
        }
        // Flushes the run after the last pause point, or the whole track if it has none.
        if (line.getPoints().size() > 1) {
            mAMap.addPolyline(line);
        }
    }

    @Override
    public void setAllGesturesEnabled(boolean isScrollGesturesEnabled) {
        mAMap.getUiSettings().setAllGesturesEnabled(isScrollGesturesEnabled);
    }

    @Override
    public void saveAddress(MotionPath motionPathData) {
        mMotionPath = motionPathData;
    }

    @Override
    public void drawMapTracking() {
        List<LatLng> latLngs = trackOf(mMotionPath);
        // With no path or no location map there is nothing to draw, and the camera and markers
        // stay as they were.
        if (latLngs.isEmpty()) {
            return;
        }
        drawTrack(latLngs);
        // Pause points are left out so the markers and the camera bounds use only real positions;
        // if every point is a pause point, no markers are set.
        List<LatLng> real = new ArrayList<LatLng>();
        for (LatLng latLng : latLngs) {
            if (!MapTrackingUtils.isPausePoint(latLng.latitude, latLng.longitude)) {
                real.add(latLng);
            }
        }
        if (!real.isEmpty()) {
            addStartMarker(real.get(0));
            addEndMarker(real.get(real.size() - 1));
            moveCameraLatLngBounds(real);
        }
    }

    private static List<LatLng> trackOf(MotionPath motionPath) {
        List<LatLng> latLngs = new ArrayList<LatLng>();
        // Points come in the iteration order of the returned map, which decides where the start
        // and end markers go; each array is read as latitude, then longitude.
        Map<Long, double[]> points = motionPath == null ? null : motionPath.getLbsDataMap();
        if (points != null) {
            for (double[] point : points.values()) {
                latLngs.add(new LatLng(point[0], point[1]));
            }
        }
        return latLngs;
    }

    @Override
    public void drawAddMapTracking(LatLng from, LatLng to) {
        // Draws one segment from one point to the other with no pause-point check.
        mAMap.addPolyline(new PolylineOptions().add(from, to).color(TRACK_COLOR).width(TRACK_WIDTH));
    }

    @Override
    public void pauseSportClear() {
        if (mCurrentMarker != null) {
            // Nulled so a later updateMarkers does not call remove on it a second time.
            mCurrentMarker.remove();
            mCurrentMarker = null;
        }
    }

    @Override
    public void getMapScreenShot(final Handler handler, MotionPath motionPathBean) {
        mAMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                // The bitmap is posted as MSG_SHARE_BITMAP with the bitmap as obj, so it is
                // handled on the handler's thread.
                handler.obtainMessage(MSG_SHARE_BITMAP, bitmap).sendToTarget();
            }
        });
    }

    @Override
    public void drawInterrupt(LatLng firstPoint, LatLng lastPoint) {
        // A dotted line in the interrupt colour joins the two points across a gap in the track.
        mAMap.addPolyline(new PolylineOptions().add(firstPoint, lastPoint).color(INTERRUPT_COLOR)
                .width(TRACK_WIDTH).setDottedLine(true));
    }

    @Override
    public void moveCameraLatLngBounds(List<LatLng> latLngs) {
        if (latLngs == null || latLngs.isEmpty()) {
            return;
        }
        // The bounds start inverted, so the first point sets all four sides; the points (30.1,
        // 120.2) and (30.3, 120.0) give south 30.1, north 30.3, west 120.0 and east 120.2.
        double south = 90;
        double north = -90;
        double west = 180;
        double east = -180;
        for (LatLng latLng : latLngs) {
            south = Math.min(south, latLng.latitude);
            north = Math.max(north, latLng.latitude);
            west = Math.min(west, latLng.longitude);
            east = Math.max(east, latLng.longitude);
        }
        // The box is fitted with a padding of 100 on each side, so the edge points are not on the
        // screen border.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
                new LatLngBounds(new LatLng(south, west), new LatLng(north, east)), BOUNDS_PADDING));
    }

    @Override
    public void onMapLoaded(final Handler handler, final MotionPath motionPathBean, final boolean isNewView) {
        // Replaces any earlier load listener. When the map loads, it stores the path, draws it and
        // then sends MSG_MAP_LOADED, so the handler sees the track already drawn.
        mAMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                mMotionPath = motionPathBean;
                drawMapTracking();
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_MAP_LOADED);
                }
            }
        });
    }

    @Override
    public void animateCamera(LatLng latLng, long animTime, AMap.CancelableCallback cancelableCallback) {
        // A null position leaves the camera where it is.
        if (latLng != null) {
            mAMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng), animTime, cancelableCallback);
        }
    }
}
