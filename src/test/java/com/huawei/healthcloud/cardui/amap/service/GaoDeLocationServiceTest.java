/*
 * Creates GaoDeLocationService under Robolectric and pushes locations through the shadow
 * LocationManager. Whether a location arrived is read back from the GaoDeSportManager singleton's
 * current location. Locations count only between startSport and stopSport, and one of worse
 * accuracy is ignored once a place is known. Since the singleton outlives each test, the @After
 * hook resets it.
 */
package com.huawei.healthcloud.cardui.amap.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;
import com.huawei.healthcloud.cardui.amap.GaoDeSportManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The location service hands each GPS fix to the sport manager once a sport is started, and
 * stops listening when it stops.
 */
@RunWith(RobolectricTestRunner.class)
public class GaoDeLocationServiceTest {

    /**
     * Each call moves the main looper's clock on 6 s before stamping the time, so locations built
     * one after another carry rising times 6 s apart.
     */
    private static Location fix(double lat, double lon, float accuracy) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(accuracy);
        // fixes come some seconds apart, as the updates were asked for
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        return l;
    }

    /**
     * noFixBeforeTheSportStarts depends on this reset; without it getCurrentLocation could still
     * hold 39.9, 116.4 from the other test.
     */
    @After
    public void dropTheManager() {
        // the manager is a singleton: each test starts from a fresh one
        GaoDeSportManager.getInstance(RuntimeEnvironment.getApplication()).onDestory();
    }

    @Test
    public void gpsFixReachesTheSportManager() {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ServiceController<GaoDeLocationService> controller = Robolectric.buildService(GaoDeLocationService.class).create();
        GaoDeLocationService service = controller.get();
        GaoDeSportManager manager = GaoDeSportManager.getInstance(app);

        // Listening starts with startSport, and the location at accuracy 10 becomes the current
        // place.
        service.startSport();
        shadowOf(lm).simulateLocation(fix(39.9, 116.4, 10f));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new LatLng(39.9, 116.4), manager.getCurrentLocation());

        // a fix of poor accuracy while the place is known is dropped
        shadowOf(lm).simulateLocation(fix(39.95, 116.45, 80f));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new LatLng(39.9, 116.4), manager.getCurrentLocation());

        // After stopSport a good location at 40.0, 116.5 no longer moves the place.
        service.stopSport();
        shadowOf(lm).simulateLocation(fix(40.0, 116.5, 10f));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new LatLng(39.9, 116.4), manager.getCurrentLocation());
        controller.destroy();
    }

    @Test
    public void noFixBeforeTheSportStarts() {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The service is created but never started, so the location must not reach the manager,
        // whose place stays null.
        Robolectric.buildService(GaoDeLocationService.class).create();
        shadowOf(lm).simulateLocation(fix(39.9, 116.4, 10f));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(GaoDeSportManager.getInstance(app).getCurrentLocation());
    }
}
