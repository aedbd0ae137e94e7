/*
 * Builds a GaoDeMap on a real MapView, gives it a MotionPath through saveAddress, draws with
 * drawMapTracking and reads the result back from the view's map: polylines, screen markers and
 * camera target. Both tests call saveAddress before drawMapTracking.
 */
package com.huawei.healthcloud.cardui.amap.module;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.huawei.bone.db.MotionPath;
import com.huawei.healthcloud.cardui.amap.utils.MapTrackingUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.TreeMap;

/**
 * A saved sport track on the map: a pause point splits it into separate lines, its first and
 * last real points get the start and end markers, and the camera centres on it.
 */
@RunWith(RobolectricTestRunner.class)
public class GaoDeMapTest {

    @Test
    public void trackWithAPauseIsDrawnAsTwoLinesBetweenItsMarkers() {
        Context context = RuntimeEnvironment.getApplication();
        MapView view = new MapView(context);
        GaoDeMap map = new GaoDeMap(context, view);
        map.onCreate(null, false, false);

        // A TreeMap keeps the points in key order, the order they are drawn in; PAUSE_POINT at key
        // 3 cuts the track into keys 1–2 and keys 4–5.
        Map<Long, double[]> points = new TreeMap<>();
        points.put(1L, new double[]{30.000, 120.0, 0});
        points.put(2L, new double[]{30.001, 120.0, 0});
        points.put(3L, MapTrackingUtils.PAUSE_POINT);
        points.put(4L, new double[]{30.002, 120.0, 0});
        points.put(5L, new double[]{30.004, 120.0, 0});
        MotionPath path = new MotionPath();
        path.setLbsDataMap(points);
        map.saveAddress(path);
        map.drawMapTracking();

        // Two lines of two points each, with markers on 30.000 and 30.004, the first and last real
        // points.
        assertEquals(2, view.getMap().getPolylines().size());
        assertEquals(2, view.getMap().getPolylines().get(1).getPoints().size());
        assertEquals(2, view.getMap().getMapScreenMarkers().size());
        assertEquals(new LatLng(30.000, 120.0), view.getMap().getMapScreenMarkers().get(0).getPosition());
        assertEquals(new LatLng(30.004, 120.0), view.getMap().getMapScreenMarkers().get(1).getPosition());
        // The camera target, 30.002, is halfway between 30.000 and 30.004, the track's south and
        // north ends.
        assertEquals(30.002, view.getMap().getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void pathWithoutPointsDrawsNothing() {
        Context context = RuntimeEnvironment.getApplication();
        MapView view = new MapView(context);
        GaoDeMap map = new GaoDeMap(context, view);
        map.onCreate(null, false, false);
        // An empty MotionPath gives neither lines nor markers.
        map.saveAddress(new MotionPath());
        map.drawMapTracking();
        assertEquals(0, view.getMap().getPolylines().size());
        assertEquals(0, view.getMap().getMapScreenMarkers().size());
    }
}
