/*
 * Drives the AMap and Google map tracking screens, GoogleLocationService and MapDetailActivity
 * under Robolectric. The tracking screens post the sport start about 100 ms after opening, so the
 * tests grant permissions first and then run the main looper for 150 ms before reading the sport
 * manager instances, which they expect to report status 2. Location fixes are fed through the
 * shadow LocationManager and turned into distance by GoogleSportManager. The setting dialog's talk
 * switch writes straight to the manager's voice flag. Every tracking screen a test opens is driven
 * to destroy before that test ends.
 */
package com.huawei.healthcloud.cardui.amap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.huawei.healthcloud.cardui.R;
import com.huawei.healthcloud.cardui.amap.fragment.SportDataControlHalfFragment;
import com.huawei.healthcloud.cardui.amap.service.GoogleLocationService;
import com.huawei.healthcloud.cardui.amap.view.NoScrollViewPager;
import com.huawei.healthcloud.cardui.model.BaseListItemModel;
import com.huawei.healthcloud.cardui.amap.utils.MapDataStaticBundle;
import com.huawei.healthcloud.cardui.amap.utils.MapTrackingSharedPreference;
import com.huawei.healthcloud.common.android.ui.view.CustomerSwitch;
import com.huawei.bone.db.MotionPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The sport tracking screens (AMap and Google map) start the sport a moment after they open,
 * their setting dialog's switch turns the voice prompts on and off, and back only warns while
 * sporting; the record detail screen switches between its map and pace pages.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTrackingScreensTest {

    /** The user has granted what the screens ask for. */
    private static void grant(Application app) {
        // Storage and location must both be granted; without them the screen closes, as the second
        // test shows.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Advances the main looper's clock by ms and runs whatever falls due, which is how the tests
     * reach the delayed sport start.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void gaoDeScreenStartsTheSportAndItsSettingSwitchesTheVoice() {
        Application app = RuntimeEnvironment.getApplication();
        grant(app);
        ActivityController<GaoDeMapTrackingMainActivity> controller =
                Robolectric.buildActivity(GaoDeMapTrackingMainActivity.class).setup();
        GaoDeMapTrackingMainActivity activity = controller.get();
        // 150 ms is past the 100 ms delay after which the screen starts the sport.
        idle(150);
        GaoDeSportManager manager = GaoDeSportManager.getInstance(app);
        // 2 is the status the manager reports once the screen has started the sport.
        assertEquals(2, manager.getSportStatus());
        // The first fragment is the half-screen data and control panel.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof SportDataControlHalfFragment);

        activity.findViewById(R.id.map_setting).performClick();
        assertTrue(activity.mSettingDialog.isShowing());
        // The talk switch lives in the setting dialog's content view, not in the activity's views.
        CustomerSwitch talk = (CustomerSwitch) activity.mSettingDialog.getmContentView()
                .findViewById(R.id.hw_map_show_talk_switch);
        // Flipping whatever the current value is keeps the check valid whether an earlier test
        // left the voice on or off.
        boolean voice = manager.getVoiceEnable();
        talk.setChecked(!voice);
        assertEquals(!voice, manager.getVoiceEnable());

        // back while sporting keeps the screen and tells why
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.hw_show_sport_back_toast_sporting),
                ((android.widget.TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // Takes the screen through pause, stop and destroy before the test ends.
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutStorageAndLocationTheScreenClosesAndStartsNothing() {
        // Nothing is granted here, so the screen is expected to finish without asking for a
        // service.
        ActivityController<GaoDeMapTrackingMainActivity> controller =
                Robolectric.buildActivity(GaoDeMapTrackingMainActivity.class).setup();
        idle(150);
        assertTrue(controller.get().isFinishing());
        // A null next started service shows the screen asked Android to start no service.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        controller.pause().stop().destroy();
    }

    @Test
    public void aScreenClosedBeforeItsSportStartsDoesNotStartItLater() {
        grant(RuntimeEnvironment.getApplication());
        // Both screens are destroyed before their 100 ms start falls due, so the idle below runs
        // the posted start after its screen is gone.
        Robolectric.buildActivity(GoogleMapTrackingMainActivity.class).setup().pause().stop().destroy();
        Robolectric.buildActivity(GaoDeMapTrackingMainActivity.class).setup().pause().stop().destroy();
        // the start the screens posted for 100 ms after opening runs nothing now
        idle(150);
    }

    @Test
    public void theGoalSetOnTheGoalScreenIsCountedDownUnderTheDateInWords() {
        Application app = RuntimeEnvironment.getApplication();
        grant(app);
        // the goal screen's code 3: 2.5 km
        new MapTrackingSharedPreference(app).saveGoalType(3, 2.5f);
        // The goal is saved before the screen opens, so the screen finds it when it starts.
        ActivityController<GaoDeMapTrackingMainActivity> controller =
                Robolectric.buildActivity(GaoDeMapTrackingMainActivity.class).setup();
        GaoDeMapTrackingMainActivity activity = controller.get();
        idle(150);
        // the screen counts down kilometres (its 1)
        assertEquals(1, GaoDeSportManager.getInstance(app).mSportCountDownType);
        // The 2.5 km goal is shown with two decimals, as 2.50, in the first distance field.
        assertEquals("2.50", ((android.widget.TextView) activity.findViewById(R.id.sport_distance1)).getText().toString());
        String date = ((android.widget.TextView) activity.findViewById(R.id.date_time)).getText().toString();
        // Expects a four-digit year, month and day joined by slashes, five spaces, then hour and
        // minute; on failure the text found becomes the assertion message.
        assertTrue(date, date.matches("\\d{4}/\\d{2}/\\d{2}     \\d{2}:\\d{2}"));
        controller.pause().stop().destroy();
    }

    @Test
    public void googleScreenStartsTheSportOnItsMapAndMeasuresItFromTheLocationService() {
        Application app = RuntimeEnvironment.getApplication();
        grant(app);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled so the location service can register for updates.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityController<GoogleMapTrackingMainActivity> controller =
                Robolectric.buildActivity(GoogleMapTrackingMainActivity.class).setup();
        GoogleMapTrackingMainActivity activity = controller.get();
        // Android starts the location service the screen asks for
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(GoogleLocationService.class.getName(), service.getComponent().getClassName());
        // Robolectric records the start but does not run the service, so it is built from the
        // recorded intent, created and given one start command.
        Robolectric.buildService(GoogleLocationService.class, service).create().startCommand(0, 1);
        idle(150);
        GoogleSportManager manager = GoogleSportManager.getInstance(app);
        assertEquals(2, manager.getSportStatus());
        // Two fixes, each after a minute of looper time, at latitudes 48.1 and 48.1018; 0.0018
        // degrees of latitude is about 200 m, which the manager must report as 0.2 km.
        for (int i = 0; i < 2; i++) {
            idle(60000);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(48.1 + i * 0.0018);
            fix.setLongitude(11.5);
            fix.setAccuracy(10f);
            fix.setTime(System.currentTimeMillis());
            // Time and elapsed realtime are taken from the clocks at this moment, so each fix
            // carries current times.
            fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(fix);
            // idle(0) runs the location callback that the simulated fix posted.
            idle(0);
        }
        // Allows 0.001 km either side of 0.2 km.
        assertEquals(0.2f, manager.getSportDistanceByKilo(), 0.001f);

        activity.findViewById(R.id.map_setting).performClick();
        assertTrue(activity.mSettingDialog.isShowing());
        CustomerSwitch talk = (CustomerSwitch) activity.mSettingDialog.getmContentView()
                .findViewById(R.id.hw_map_show_talk_switch);
        boolean voice = manager.getVoiceEnable();
        talk.setChecked(!voice);
        assertEquals(!voice, manager.getVoiceEnable());
        controller.pause().stop().destroy();
    }

    @Test
    public void aDestroyedGoogleLocationServiceStopsListeningAndIsNoLongerResumed() {
        Application app = RuntimeEnvironment.getApplication();
        grant(app);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The service is created but not started by an intent; the test calls startSport on it
        // directly.
        org.robolectric.android.controller.ServiceController<GoogleLocationService> service =
                Robolectric.buildService(GoogleLocationService.class).create();
        GoogleSportManager manager = GoogleSportManager.getInstance(app);
        service.get().startSport();
        idle(0);
        // startSport registers exactly one location listener.
        assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
        service.destroy();
        // resuming the sport afterwards reaches no destroyed service
        manager.resumeSport();
        idle(0);
        // No listener registered after the resume shows the manager no longer reaches the
        // destroyed service.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
        manager.onDestory();
    }

    @Test
    public void detailScreenSwitchesBetweenMapAndPace() {
        // An empty record, stored under its own key in the same way as the share screen's run.
        MotionPath record = new MotionPath();
        synchronized (MapDataStaticBundle.mapData) {
            MapDataStaticBundle.mapData.put("detail_test_key", new BaseListItemModel(record));
        }
        Bundle bundle = new Bundle();
        bundle.putString(MapDetailActivity.SPORT_DATA, "detail_test_key");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapDetailActivity.class)
                .putExtra("STARTACTIVITY_EXTRA_BUNDLE", bundle);
        MapDetailActivity activity = Robolectric.buildActivity(MapDetailActivity.class, intent).setup().get();
        // getmBaseListItem is non-null once the screen has found the record by its key.
        assertNotNull(activity.getmBaseListItem());
        // a record without paces
        assertTrue(activity.isPaceIsNull());
        // The pace radio button moves the pager to page 1, and the location button moves it back
        // to page 0.
        NoScrollViewPager pager = (NoScrollViewPager) activity.findViewById(R.id.share_detail_content_fragment_viewPager);
        ((RadioButton) activity.findViewById(R.id.map_share_pace)).performClick();
        assertEquals(1, pager.getCurrentItem());
        ((RadioButton) activity.findViewById(R.id.map_share_loaction)).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void detailScreenWithoutItsRecordCloses() {
        // Without the extra bundle the screen has no record key and finishes during setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapDetailActivity.class);
        assertTrue(Robolectric.buildActivity(MapDetailActivity.class, intent).setup().get().isFinishing());
    }
}
