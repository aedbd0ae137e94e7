/*
 * Drives the tracking code end to end under Robolectric in a Chinese locale. The main test walks
 * the phone north in 200 m steps through the shadow LocationManager, moving the main looper on a
 * minute per location. It then checks the sport manager's duration, the playbacks on the voice
 * engine's SoundPool and the stored MotionPath against what the screens show. Services the app
 * starts are only created when startServices drains them, so it must follow each tracking screen's
 * setup. The second test reads the saved record from MapDataStaticBundle and queries
 * AchieveService; the third calls MapTrackingUtils.saveImage on its own.
 */
package com.huawei.healthcloud.cardui.amap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.achievement.model.AchieveInfo;
import com.huawei.achievement.service.AchieveService;
import com.huawei.bone.Host;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.MotionPath;
import com.huawei.bone.ui.MainActivity;
import com.huawei.common.util.DeviceUtil;
import com.huawei.healthcloud.cardui.HealthShareActivity;
import com.huawei.healthcloud.cardui.R;
import com.huawei.healthcloud.cardui.amap.utils.MapDataStaticBundle;
import com.huawei.healthcloud.cardui.amap.utils.MapTrackingUtils;
import com.huawei.healthcloud.cardui.amap.voice.VoicePlayer;
import com.huawei.healthcloud.cardui.model.BaseListItemModel;
import com.huawei.healthcloud.cardui.sport.SportDetailListActivity;
import com.huawei.healthcloud.cardui.sport.SportTimeLineDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * A run as a user in China makes it: started from the main screen's sport tab, measured from the
 * phone's locations, spoken at its start, each kilometre, pause, resume and stop, then stored,
 * listed in the day's list, shown on its time line and handed to the share screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class SportRunTest {
    /** 200 m of latitude. */
    private static final double STEP = 0.0018;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of this manager is where the tests enable GPS and push each simulated location.
     */
    private final LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    /**
     * Controllers of the services startServices built, kept so each test can destroy them once its
     * run ends.
     */
    private final List<ServiceController<?>> services = new ArrayList<>();

    /** A minute later the phone is at this place. */
    private void moveTo(double lat) {
        // Moving the main looper's clock on a minute first makes each location come a minute after
        // the previous one, so a 200 m step is the 200 m a minute the run describes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        // Longitude stays fixed, so only latitude changes and every STEP is a straight 200 m
        // north.
        l.setLongitude(116.4);
        // An accuracy of 10 m is the value GaoDeLocationServiceTest shows being taken, while 80 m
        // is dropped.
        l.setAccuracy(10f);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // simulateLocation hands the location to the registered listeners, and the idle then runs
        // whatever they posted to the main looper.
        shadowOf(locations).simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Android starts the services the app asked for. */
    @SuppressWarnings("unchecked")
    private void startServices() throws ClassNotFoundException {
        Intent intent;
        // getNextStartedService removes each queued intent as it returns it, so the loop ends on
        // null and no service is built twice.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // The class comes from the intent's component name, so only explicit intents can be
            // handled here.
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            // Each service is created and then given the intent as its first start command, with
            // flags 0 and start id 1.
            services.add(Robolectric.buildService(type, intent).create().startCommand(0, 1));
        }
    }

    /**
     * mVoiceEngine and its mSoundPool are private, so they are reached by reflection on the player
     * getInstance returns; a renamed field makes the lookup throw NoSuchFieldException.
     */
    private static ShadowSoundPool sounds() throws Exception {
        VoicePlayer player = VoicePlayer.getInstance(RuntimeEnvironment.getApplication());
        Field engine = VoicePlayer.class.getDeclaredField("mVoiceEngine");
        engine.setAccessible(true);
        Field pool = engine.get(player).getClass().getDeclaredField("mSoundPool");
        pool.setAccessible(true);
        return shadowOf((SoundPool) pool.get(engine.get(player)));
    }

    /**
     * Waits until the sound has been played exactly times times in all. Counts add up over the
     * whole test, which is why the second kilometre is checked with 2; a count that goes past the
     * number never matches.
     */
    private static void heard(int sound, int times) throws Exception {
        Host.waitUntil(() -> {
            try {
                return sounds().getResourcePlaybacks(sound).size() == times;
            } catch (java.util.ConcurrentModificationException e) {
                return false; // the voice engine's thread is playing at this moment
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The user slides the pause bar to its end. */
    private static void slideToPause(Activity activity) {
        // The guide is the first child of the slider's third child. An ACTION_UP at x 10000 px
        // lies past the end of the bar, and the test relies on it counting as a slide all the way.
        View guide = ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.slider)).getChildAt(2)).getChildAt(0);
        guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10000f, 0f, 0));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aRunIsMeasuredSpokenStoredListedShownAndShared() throws Exception {
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DeviceUtil.setSelectDeviceType(app, 1);
        BOneDBUtil.setSelectDeviceType(app, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Activities and services the main screen starts by itself are thrown away, so the next
        // started activity and startServices below see only what the sport tab's start button
        // causes.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        while (shadowOf(app).getNextStartedService() != null) {
        }
        main.findViewById(R.id.main_viewpger_llyt_sport).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sport tab's view is kept and reused later to open the day's list.
        View tab = MainActivity.getCurrentFragment().getView();
        tab.findViewById(R.id.main_sport_start).performClick();
        // the tab asks for storage and location, and the user allows
        Intent ask = shadowOf(main).getNextStartedActivity();
        String[] asked = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Every permission the request intent lists is granted. The result's new int[asked.length]
        // is all zeros, which is PackageManager.PERMISSION_GRANTED for each one.
        shadowOf(app).grantPermissions(asked);
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[asked.length]));
        // After the grant, the tab's next started activity is the tracking screen, built from that
        // intent so the extras the tab set reach it.
        ActivityController<GaoDeMapTrackingMainActivity> controller = Robolectric.buildActivity(
                GaoDeMapTrackingMainActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        GaoDeMapTrackingMainActivity run = controller.get();
        startServices();

        // the run starts a moment after the screen opens
        long opened = System.currentTimeMillis();
        // The 150 ms idle lets the run start after the screen opens; opened and started bracket
        // the stored start time checked at the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        long started = System.currentTimeMillis();
        GaoDeSportManager manager = GaoDeSportManager.getInstance(app);
        assertEquals(2, manager.getSportStatus());
        heard(R.raw.girl_start_run, 1);
        // The wait ends only once the manager reports some duration, so the run is under way
        // before the first location comes.
        Host.waitUntil(() -> manager.getSportDuration() > 0);

        // 1.2 km, 200 m a minute; the first kilometre is announced
        for (int i = 0; i <= 6; i++) {
            moveTo(39.9 + i * STEP);
            if (i == 5) {
                heard(R.raw.girl_great, 1);
            }
        }
        // Seven one-minute idles have passed since the start, so at least 6 minutes, 360000 ms,
        // are expected before the pause.
        Host.waitUntil(() -> manager.getSportDuration() >= 360000);
        slideToPause(run);
        heard(R.raw.girl_sport_pause, 1);

        // 500 m further on, the run goes on for another kilometre
        run.findViewById(R.id.start_pause_sport_bt).performClick();
        heard(R.raw.girl_sport_restart, 1);
        for (int i = 0; i <= 5; i++) {
            // The first location after resuming lies 0.0045 degrees, about 500 m, past the last
            // one, and only the five steps after it, 1.0 km, are expected to count. That gives 1.2
            // + 1.0 = 2.2 km, with the second girl_great at 2 km.
            moveTo(39.9 + 6 * STEP + 0.0045 + i * STEP);
        }
        heard(R.raw.girl_great, 2);
        // Six more one-minute steps on top of the first 6 minutes make 660000 ms.
        Host.waitUntil(() -> manager.getSportDuration() >= 660000);
        slideToPause(run);
        shadowOf(Looper.getMainLooper()).idle();
        // Distance shows in km to two places, so the 2201 m stored below reads 2.20.
        assertEquals("2.20", text(run, R.id.sport_distance));
        // Time and calories are taken as shown here to compare with the time-line screen later.
        String time = text(run, R.id.sport_time);
        String calories = text(run, R.id.sport_calorie);

        run.findViewById(R.id.share_stop_sport_bt).performClick();
        // Stopping asks for confirmation in a dialog, and its positive button ends the run.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        heard(R.raw.girl_sport_over, 1);
        // The run screen starts the time line and finishes; that intent is kept and checked after
        // cleanup.
        Intent timeLine = shadowOf(run).getNextStartedActivity();
        assertTrue(run.isFinishing());
        // The screen and every service are torn down before the list opens, so none is still
        // taking locations while the stored record is read.
        controller.pause().stop().destroy();
        for (ServiceController<?> service : services) {
            service.destroy();
        }

        // the day's list, opened from the sport tab, holds the run as it was measured
        assertEquals(SportTimeLineDetailActivity.class.getName(), timeLine.getComponent().getClassName());
        tab.findViewById(R.id.main_sport_records).performClick();
        SportDetailListActivity list = Robolectric.buildActivity(SportDetailListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.list_view);
        // The list's adapter is wrapped in a HeaderViewListAdapter. The wait covers the records
        // loading after setup, and a count of exactly one means the run was stored once.
        Host.waitUntil(() -> ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 1);
        Adapter records = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        MotionPath stored = (MotionPath) ((BaseListItemModel) records.getItem(0)).getmData();
        // 2201 m matches the 2.20 on screen; the duration must reach the 660000 ms waited for, and
        // the start lies between the screen opening and the check 150 ms later.
        assertEquals(2201, stored.getDistance());
        assertTrue(stored.getDuration() >= 660000);
        assertTrue(stored.getStartTime() >= opened && stored.getStartTime() <= started);

        // its row opens its time line
        records.getView(0, null, rows).performClick();
        SportTimeLineDetailActivity detail = Robolectric.buildActivity(SportTimeLineDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("2.20", text(detail, R.id.sport_share_map_distance_value));
        assertEquals(time, text(detail, R.id.map_share_sport_time));
        assertEquals(calories, text(detail, R.id.sport_share_map_calorie_value));
        // The date reads with two spaces on each side, formatted as yyyy/MM/dd HH:mm in the
        // default locale from the stored start time.
        assertEquals("  " + new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(stored.getStartTime())
                + "  ", text(detail, R.id.sport_share_date_time));

        assertEquals(detail.getString(R.string.detail_sport_bottom_btu_share_txt), text(detail, R.id.share_detail_button));
        detail.findViewById(R.id.share_detail_button).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(HealthShareActivity.class.getName(), share.getComponent().getClassName());
        // The share screen is built from the detail screen's intent to check it sets up with what
        // it is handed.
        Robolectric.buildActivity(HealthShareActivity.class, share).setup();
    }

    /** With no sport type kept, a run counts every fix, past the 20th, and its 5 km earn the medal. */
    @Test
    public void aRunOfFortyFixesCountsThemAllAndEarnsTheFiveKilometreMedal() throws Exception {
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Permissions are granted up front and the tracking screen is built with no intent, so no
        // sport type reaches it.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION");
        // The achievement service is built before the run and queried only after it has been
        // stored.
        AchieveService achievements = Robolectric.buildService(AchieveService.class).create().get();
        ActivityController<GaoDeMapTrackingMainActivity> controller = Robolectric.buildActivity(GaoDeMapTrackingMainActivity.class).setup();
        GaoDeMapTrackingMainActivity run = controller.get();
        startServices();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        // i runs 0 to 39, so the last location is 39 × 0.0018 degrees north; even with one of the
        // 39 steps held back, 38 × 200 = 7600 m clears the 7500 bound.
        for (int i = 0; i < 40; i++) {
            moveTo(39.9 + i * STEP);
        }
        run.findViewById(R.id.share_stop_sport_bt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The saved record is read from the shared static map under the key the time line uses.
        MotionPath stored = (MotionPath) ((BaseListItemModel) MapDataStaticBundle.mapData.get("sport_detail_map_data_key")).getmData();
        assertTrue(stored.getDistance() > 7500); // 39 steps of 200 m, one held back by the GPS filter's window
        // requestData(5, …) can be null until the achievement data is ready; the medal string is
        // then compared with A5 as it stands.
        Host.waitUntil(() -> achievements.requestData(5, new HashMap<String, String>()) != null);
        assertEquals("A5", ((AchieveInfo) achievements.requestData(5, new HashMap<String, String>())).getMedals());
        controller.pause().stop().destroy();
        for (ServiceController<?> service : services) {
            service.destroy();
        }
    }

    /** A run's map picture is kept in the app's files, on a phone with no storage card in it too. */
    @Test
    public void aRunsMapPictureIsKeptInTheAppsFilesWithoutACard() {
        // A 720 × 300 bitmap is saved with no storage card set up; saveImage returns 0 and the
        // file is found at photos/track/run.jpg under getFilesDir.
        assertEquals(0, MapTrackingUtils.saveImage(app, "run", Bitmap.createBitmap(720, 300, Bitmap.Config.ARGB_8888)));
        assertTrue(new File(app.getFilesDir(), "photos/track/run.jpg").exists());
    }
}
