/*
 * Drives the goal, tracking and share screens and the SportManager singleton under Robolectric,
 * mostly in the class's Chinese locale. Several tests skip the screens and feed two BasePoint
 * fixes straight into dispatchLocationChanged, 0.01 degree of latitude and five minutes apart.
 * They then read calories, distance, the share map or the stored day record. The location test
 * starts LocationService by hand with the intent the tracking screen asked for, because
 * Robolectric only records started services. After each test the @After hook destroys the
 * singleton.
 */
package com.huawei.singlexercise.amap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.huawei.singlexercise.R;
import com.huawei.singlexercise.amap.module.BasePoint;
import com.huawei.singlexercise.amap.service.LocationService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The single-exercise screens (run in a Chinese locale only): the goal screen hands its goal to
 * the tracking screen, the tracking screen starts the location service and follows its fixes on
 * the map, and the share screen shows the finished run on its map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class SingleExerciseScreensTest {

    @After
    public void dropTheManager() {
        // the manager is a singleton: each test starts from a fresh one
        SportManager.getInstance(RuntimeEnvironment.getApplication()).onDestory();
    }

    @Test
    public void goalScreenStartsTheTrackingWithTheChosenGoal() {
        GoalSetActivity activity = Robolectric.buildActivity(GoalSetActivity.class).setup().get();
        // Clicking the type row opens mChoiceDialog; picking its km item sets mGoalType to 3.
        activity.findViewById(R.id.goal_set_type_layout).performClick();
        assertTrue(activity.mChoiceDialog.isShowing());
        activity.mChoiceDialog.findViewById(R.id.type_km).performClick();
        assertEquals(3, activity.mGoalType);
        ((EditText) activity.findViewById(R.id.goal_value)).setText("2.5");
        // With goal type 3 and value 2.5, start must hand both to the tracking screen and close
        // this one.
        activity.findViewById(R.id.goal_set_start).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapTrackingMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("goal_type", 0));
        // The goal value is passed on as text with two decimals: 2.5 typed becomes "2.50".
        assertEquals("2.50", next.getStringExtra("goal_value"));
        // The goal type also lands in the SportManager singleton, not only in the intent.
        assertEquals(3, SportManager.getInstance(activity).getGoalType());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void goalScreenAsksAgainForADistanceOfOnlyADecimalPoint() {
        GoalSetActivity activity = Robolectric.buildActivity(GoalSetActivity.class).setup().get();
        activity.findViewById(R.id.goal_set_type_layout).performClick();
        activity.mChoiceDialog.findViewById(R.id.type_km).performClick();
        ((EditText) activity.findViewById(R.id.goal_value)).setText(".");
        activity.findViewById(R.id.goal_set_start).performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void goalScreenClosesOutsideChina() {
        GoalSetActivity activity = Robolectric.buildActivity(GoalSetActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void trackingScreenShowsWhereTheLocationServiceSays() {
        Application app = RuntimeEnvironment.getApplication();
        MapTrackingMainActivity activity = Robolectric.buildActivity(MapTrackingMainActivity.class).setup().get();
        // Robolectric records a started service instead of running it; the recorded intent shows
        // the action the tracking screen used and is reused below to build the service by hand.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("com.huawei.singlexercise.amap.LOCATION_SERVICE", started.getAction());

        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Enables GPS in the shadow LocationManager before the service is created and started, so
        // the provider is on when the service starts.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.0);
        fix.setLongitude(120.0);
        fix.setAccuracy(10f);
        // The clock moves six seconds first, and the fix's wall and elapsed times are stamped only
        // afterwards, so the fix carries the advanced time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(fix);
        // Idling runs the main-looper work the fix queued, so the map is updated before its
        // markers are read.
        shadowOf(Looper.getMainLooper()).idle();

        // the marker of where the user is follows the fixes
        MapView map = (MapView) activity.findViewById(R.id.sport_half_amap_map);
        boolean marked = false;
        // Any marker at exactly 30.0, 120.0 passes; |= keeps a match once found, so other markers
        // on the map do not matter.
        for (com.amap.api.maps.model.Marker marker : map.getMap().getMapScreenMarkers()) {
            marked |= new LatLng(30.0, 120.0).equals(marker.getPosition());
        }
        assertTrue(marked);
    }

    @Test
    public void trackingScreenBackWhileSportingOnlyWarns() {
        MapTrackingMainActivity activity = Robolectric.buildActivity(MapTrackingMainActivity.class).setup().get();
        // The sport is started before the back key, and with it running the key press must show a
        // dialog and leave the activity open.
        SportManager.getInstance(activity).startSport();
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void trackingScreenStaysOpenWhenBackIsReleasedWhileSporting() {
        MapTrackingMainActivity activity = Robolectric.buildActivity(MapTrackingMainActivity.class).setup().get();
        SportManager.getInstance(activity).startSport();
        // Both the down and the up event go through dispatchKeyEvent, as a real back press would,
        // and neither may finish the screen.
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPausedSportGoesOnWhenResumed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MapTrackingMainActivity activity = Robolectric.buildActivity(MapTrackingMainActivity.class).setup().get();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the screen opens with the sport running: its button pauses, then resumes it
        String sportId = SportManager.getInstance(app).getSportId();
        android.view.View startPause = activity.findViewById(R.id.start_pause_sport_bt);
        // The first click pauses the running sport and the second resumes it.
        startPause.performClick();
        // a sport's id tells the second it started in
        Thread.sleep(1000);
        // The one-second sleep gives a newly started sport a different id, so an unchanged id
        // proves the second click resumed the old sport; the status must then read 2.
        startPause.performClick();

        assertEquals(2, SportManager.getInstance(app).getSportStatus());
        assertEquals(sportId, SportManager.getInstance(app).getSportId());
    }

    @Test
    public void eachDataViewIsShownTheSameCalories() {
        SportManager manager = SportManager.getInstance(RuntimeEnvironment.getApplication());
        manager.init();
        manager.setSportType(2);
        final java.util.List<String> shown = new java.util.ArrayList<String>();
        for (int i = 0; i < 2; i++) {
            // Registers two separate dynamic proxies of the listener interface; each appends the
            // first argument of every updateCalorie call to shown, so both views' values land in
            // one list in call order.
            SportManager.addSportDataViewsListener((com.huawei.singlexercise.amap.service.ISportDataViewsListener)
                    java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                            new Class<?>[] {com.huawei.singlexercise.amap.service.ISportDataViewsListener.class},
                            (proxy, method, args) -> {
                                if ("updateCalorie".equals(method.getName())) {
                                    shown.add((String) args[0]);
                                }
                                // equals is answered by identity, so the two proxies never count
                                // as equal to each other; every other method returns null, which
                                // suits void methods.
                                return "equals".equals(method.getName()) ? (Object) (proxy == args[0]) : null;
                            }));
        }
        manager.startSport();
        long t = System.currentTimeMillis();
        manager.dispatchLocationChanged(new BasePoint(new LatLng(30.00, 120.0), 0f, t, 10f));
        // The second fix is 0.01 degree further north and 300000 ms, five minutes, after the
        // first.
        manager.dispatchLocationChanged(new BasePoint(new LatLng(30.01, 120.0), 0f, t + 300000L, 10f));

        // 1.11 km in 5 minutes is a run at 13.3 km/h: about 40 kcal, the same for both views
        assertEquals(4, shown.size());
        // Two listeners with two fixes give four entries; the last two, indices 2 and 3, must both
        // read 40.
        assertEquals("40", shown.get(2));
        assertEquals("40", shown.get(3));
    }

    @Test
    public void aWalkOnFlatGroundCountsItsFullCalories() {
        // 6 km/h for one minute on flat ground: met 3, so 3.5 * 3 * 70 / 200 kcal, kept times 1000
        com.huawei.singlexercise.amap.module.Calorie calorie = new com.huawei.singlexercise.amap.module.Calorie(
                new com.huawei.singlexercise.amap.module.Participant(1, 70f), 6f, 1f, 1, 0f);
        // 3.5 × 3 = 10.5, × 70 = 735, / 200 = 3.675 kcal, so the value kept is 3675, within half a
        // unit.
        assertEquals(3675f, calorie.getCalorie(), 0.5f);
    }

    @Test
    public void aHikeOnFlatGroundIsNotScoredAsDownhill() {
        // one minute of hiking on flat ground: met 1, so 3.5 * 1 * 70 / 200 kcal, kept times 1000
        com.huawei.singlexercise.amap.module.Calorie calorie = new com.huawei.singlexercise.amap.module.Calorie(
                new com.huawei.singlexercise.amap.module.Participant(1, 70f), 5f, 1f, 4, 0f);
        // 3.5 × 1 = 3.5, × 70 = 245, / 200 = 1.225 kcal, so the value kept is 1225.
        assertEquals(1225f, calorie.getCalorie(), 0.5f);
    }

    @Test
    public void shareScreenShowsTheRunAndDrawsItsTrack() {
        SportManager manager = SportManager.getInstance(RuntimeEnvironment.getApplication());
        manager.init();
        manager.startSport();
        long t = System.currentTimeMillis();
        manager.dispatchLocationChanged(new BasePoint(new LatLng(30.00, 120.0), 0f, t, 10f));
        manager.dispatchLocationChanged(new BasePoint(new LatLng(30.01, 120.0), 0f, t + 300000L, 10f));

        // Built only after both fixes are in the manager, so its views and map show that run;
        // idling the main looper lets posted work finish before reading them.
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // 0.01 degree of latitude is about 1.11 km
        assertEquals("1.1", ((TextView) activity.findViewById(R.id.distance_value)).getText().toString());
        MapView map = (MapView) activity.findViewById(R.id.sport_share_half_map);
        assertEquals(1, map.getMap().getPolylines().size());
        // The track is one polyline with two points, one for each fix.
        assertEquals(2, map.getMap().getPolylines().get(0).getPoints().size());
    }

    @Test
    public void aStoppedRunIsKeptAmongTheDaysSportRecords() {
        SportManager manager = SportManager.getInstance(RuntimeEnvironment.getApplication());
        manager.init();
        manager.setSportType(2);
        manager.startSport();
        long t = System.currentTimeMillis();
        manager.dispatchLocationChanged(new BasePoint(new LatLng(30.00, 120.0), 0f, t, 10f));
        manager.dispatchLocationChanged(new BasePoint(new LatLng(30.01, 120.0), 0f, t + 300000L, 10f));
        // stopSport(true) ends the run; afterwards the day's records from SportDataOperateHelper
        // must hold exactly this one.
        manager.stopSport(true);

        java.util.List<com.huawei.bone.db.MotionRecord> records = com.huawei.healthcloud.cardui.amap.utils
                .SportDataOperateHelper.getSportData(RuntimeEnvironment.getApplication(),
                        com.huawei.kidwatch.common.lib.utils.DateFormatUtil.getTodayDate());
        assertEquals(1, records.size());
        com.huawei.bone.db.MotionPath run = com.huawei.healthcloud.dataengine.android.proto.util.MotionTimeLineUtil
                .parseMotionPathArray(records.get(0).getMotionPathData())[0];
        // The stored distance is the manager's float distance cut to an int.
        assertEquals((int) manager.getSportDistance(), run.getDistance());
        // With setSportType(2), the stored path's sport type is 258.
        assertEquals(258, run.getSportType());
        // The start time must be positive and no later than the first fix's time t.
        assertTrue(run.getStartTime() > 0 && run.getStartTime() <= t);
    }
}
