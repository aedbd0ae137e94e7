package com.huawei.singlexercise.amap.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;
import com.huawei.singlexercise.amap.SportManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The single-exercise location service: GPS fixes reach the sport manager, which follows the
 * place before the sport and adds up the distance between fixes once it has started.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    private static void feed(LocationManager lm, double lat, double lon, float accuracy) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(accuracy);
        // fixes come some seconds apart, as the updates were asked for
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void dropTheManager() {
        SportManager.getInstance(RuntimeEnvironment.getApplication()).onDestory();
    }

    @Test
    public void fixesMoveTheSportAndAddItsDistance() {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Robolectric.buildService(LocationService.class).create();
        SportManager manager = SportManager.getInstance(app);

        feed(lm, 30.0, 120.0, 10f);
        assertEquals(new LatLng(30.0, 120.0), manager.getCurrentLocation());
        assertEquals(0f, manager.getSportDistance(), 0.01f);

        manager.startSport();
        feed(lm, 30.001, 120.0, 10f);
        feed(lm, 30.002, 120.0, 10f);
        // 0.001 degree of latitude is about 111 m
        assertEquals(111.2f, manager.getSportDistance(), 1f);

        // a fix worse than 32 m while sporting is dropped
        feed(lm, 30.5, 120.0, 50f);
        assertEquals(new LatLng(30.002, 120.0), manager.getCurrentLocation());
    }
}
