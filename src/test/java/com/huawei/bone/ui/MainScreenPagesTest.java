/*
 * Exercises the main screen's home page, pages and drawers, and the screens each one starts. Tests
 * first seed the databases, preferences or sign-in state. They then build the main screen through
 * startMain, which selects a band and empties the started-activity queue, so later queue reads
 * show only what the test's own clicks launched. Locale-dependent tabs run under @Config
 * qualifiers, and one test swaps the ConfigManager singleton and restores it in a finally block.
 * clickRow finds a drawer row by its title, and openTab opens a tab and returns the view of the
 * fragment now shown.
 */
package com.huawei.bone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.bone.Host;
import com.huawei.bone.R;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.DeviceSportDatasDao;
import com.huawei.bone.db.HealthRecordDao;
import com.huawei.bone.db.SleepData;
import com.huawei.bone.db.SportData;
import com.huawei.bone.jawboneup.HwUpActivity;
import com.huawei.bone.ui.details.DataDetailActivity;
import com.huawei.bone.ui.details.DetailsActivity;
import com.huawei.bone.ui.details.MonthDetailActivity;
import com.huawei.bone.sns.hwActivity.HuaweiActivity;
import com.huawei.bone.social.ui.LauncherActivity;
import com.huawei.bone.util.DateUtil;
import com.huawei.bone.view.BandPullRefreshView;
import com.huawei.common.config.ConfigManager;
import com.huawei.common.util.DeviceUtil;
import com.huawei.healthcloud.cardui.amap.GoogleMapTrackingMainActivity;
import com.huawei.healthcloud.cardui.sport.SportDetailListActivity;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The main screen's pages and drawers, each opening its part of the app as a user reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenPagesTest
{
    /**
     * The test application; every database, preference and permission change below goes through
     * it, and Robolectric gives each test a fresh one.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The main screen as the start reaches it with a band chosen, its home page shown. */
    private MainActivity startMain()
    {
        // A band of type 1 chosen (both stores the device choice writes).
        DeviceUtil.setSelectDeviceType(app, 1);
        BOneDBUtil.setSelectDeviceType(app, 1);
        // setup() runs the screen through create, start and resume, so the home page exists once
        // this returns.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Flushes work posted during start-up, which may queue further screen starts.
        ShadowLooper.idleMainLooper();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // The loop has no body because each getNextStartedActivity call pops one start itself; it
        // ends once the queue is empty.
        while (shadow.getNextStartedActivity() != null)
        {
        }
        return activity;
    }

    @Test
    public void theHomePageShowsTodaysRowsAndAPullSyncsThroughTheBandLink()
    {
        // Rows are keyed by the user id the database reports, so the home page reads them as the
        // current user's.
        String userId = BOneDBUtil.getUserIDFromDB(app);
        Date now = Host.today();
        String today = DateUtil.formatDate(now);
        SportData sport = new SportData();
        sport.userId = userId;
        sport.date = today;
        // 5400 steps should appear as "5,400", with a grouping separator, on the home circle.
        sport.steps = 5400;
        sport.calorie = 210;
        sport.distance = 3800;
        new DeviceSportDatasDao(app).updateSportData(sport);
        SleepData night = new SleepData();
        night.userId = userId;
        night.date = today;
        night.deepSleep = 120;
        night.lightSleep = 240;
        night.awakeSleep = 30;
        // A total of 390 minutes splits into 6 hours and 30 minutes, the two values expected on
        // the sleep circle.
        night.totalSleep = 390;
        new HealthRecordDao(app).updateRecord(night);
        // A larger record for the day before, 500 minutes, would read 8 and 20, so the expected 6
        // and 30 show that the circle takes today's night only.
        SleepData nightBefore = new SleepData();
        nightBefore.userId = userId;
        nightBefore.date = DateUtil.formatDate(DateUtil.getPreviousDay(now));
        nightBefore.lightSleep = 500;
        nightBefore.totalSleep = 500;
        new HealthRecordDao(app).updateRecord(nightBefore);

        startMain();
        View home = MainActivity.homeFragment.getView();
        assertEquals("5,400", ((TextView) home.findViewById(R.id.circle_sport_value)).getText().toString());
        assertEquals("210", ((TextView) home.findViewById(R.id.circle_energy_value)).getText().toString());
        assertEquals("6", ((TextView) home.findViewById(R.id.circle_sleep_value_hour)).getText().toString());
        assertEquals("30", ((TextView) home.findViewById(R.id.circle_sleep_value_min)).getText().toString());

        // The band's sync stores more steps; a pull shows them once the link answers.
        sport.steps = 6000;
        new DeviceSportDatasDao(app).updateSportData(sport);
        BandPullRefreshView pull = (BandPullRefreshView) home.findViewById(R.id.main_pull_refresh_view);
        // Starting a refresh puts the view in its refreshing state at once; it leaves that state
        // only when the band link's answer has run on the main looper.
        pull.setRefreshing();
        assertTrue(pull.isRefreshing());
        ShadowLooper.idleMainLooper();
        // After the refresh the circle re-reads the updated row, 6000 steps as "6,000".
        assertFalse(pull.isRefreshing());
        assertEquals("6,000", ((TextView) home.findViewById(R.id.circle_sport_value)).getText().toString());

        // the day's share (ShareActivity) is for a Chinese locale only
        assertEquals(View.GONE, home.findViewById(R.id.main_home_share).getVisibility());
    }

    @Test
    public void aWatchsHeartRatePageLaysOutWhenSwipedTo()
    {
        // A watch (type 6) adds the heart-rate page after the sport and sleep pages.
        DeviceUtil.setSelectDeviceType(app, 6);
        BOneDBUtil.setSelectDeviceType(app, 6);
        // The singleton is saved so it can be put back later; clearing it makes the screen build a
        // new one that sees the watch type.
        ConfigManager kept = ReflectionHelpers.getStaticField(ConfigManager.class, "instance");
        ReflectionHelpers.setStaticField(ConfigManager.class, "instance", null); // as a new process starts
        try
        {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ViewPager pager = (ViewPager) activity.findViewById(R.id.main_home_pager);
            assertEquals(3, pager.getAdapter().getCount());
            // With smoothScroll false the pager switches to the third page at once, with no scroll
            // animation to wait for.
            pager.setCurrentItem(2, false);
            View root = activity.getWindow().getDecorView();
            // Measuring and laying out the whole window at 1080 by 1920 pixels forces the
            // heart-rate page to lay out; the test fails if that throws or the pager leaves page
            // 2.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            assertEquals(2, pager.getCurrentItem());
        }
        finally
        {
            // Restored even when an assertion fails, so later tests see the saved instance.
            ReflectionHelpers.setStaticField(ConfigManager.class, "instance", kept);
        }
    }

    @Test
    public void signedInTheLeftDrawerIsTheSettingsMenuAndEachRowOpensItsScreen()
    {
        // The sign-in happens before the screen is built; compare the signed-out test below, where
        // the left drawer is locked.
        Host.signIn("u1", "token-u1");
        MainActivity activity = startMain();
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, MainActivity.drawerLayout.getDrawerLockMode(MainActivity.leftMenuLayout));
        MainActivity.drawerLayout.openDrawer(MainActivity.leftMenuLayout);
        ShadowLooper.idleMainLooper();
        // The left menu fragment's root view is a ListView whose items are AccessoryItem rows.
        ListView menu = (ListView) MainActivity.leftMenuFragment.getView();
        // Each row pairs a visible title with the screen it should open; the UP row's title is a
        // literal rather than a string resource.
        Object[][] rows = {{app.getString(R.string.talk_band_name_b2), com.huawei.bone.ui.setting.SettingActivity.class},
            {app.getString(R.string.settings_set_up_device), com.huawei.bone.ui.setting.ReplaceDeviceActivity.class},
            {"UP ANALYZES YOUR DATA", com.huawei.bone.jawboneup.HwUpActivity.class},
            {app.getString(R.string.settings_web_switch), com.huawei.bone.ui.login.LogoutActivity.class},
            {app.getString(R.string.settings_user_info), com.huawei.bone.ui.setting.UserInfoActivity.class},
            {app.getString(R.string.settings_set_goal), com.huawei.bone.ui.setting.SetGoalActivity.class},
            {app.getString(R.string.settings_services), com.huawei.bone.ui.setting.ServicesActivity.class},
            {app.getString(R.string.settings_about), com.huawei.bone.ui.setting.AboutActivity.class}};
        for (Object[] row : rows)
        {
            clickRow(menu, (String) row[0]);
            // The row title is the assertion message, so a failure names the row that opened
            // nothing.
            assertNotNull((String) row[0], Host.next(activity, (Class<?>) row[1]));
        }
        // The crash-report row is checked outside the table because it starts a view intent rather
        // than a named screen.
        clickRow(menu, app.getString(R.string.setting_list_crash));
        assertEquals(Intent.ACTION_VIEW, Shadows.shadowOf(activity).getNextStartedActivity().getAction());
    }

    private static void clickRow(ListView list, String title)
    {
        // Linear scan: the first row with a matching title wins, and an item that is not an
        // AccessoryItem throws ClassCastException.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            com.huawei.bone.accessory.AccessoryItem item = (com.huawei.bone.accessory.AccessoryItem) list.getAdapter().getItem(i);
            if (title.equals(item.title))
            {
                // The click passes no view, the row's position and the item's own id as the row
                // id.
                list.performItemClick(null, i, item.id);
                return;
            }
        }
        // Reached only when no row has the title.
        throw new AssertionError("no row " + title);
    }

    @Test
    public void signedOutOnlyTheLeftDrawerIsLockedAndTheRightDrawerOpensItsEntries()
    {
        MainActivity activity = startMain();
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, MainActivity.drawerLayout.getDrawerLockMode(MainActivity.leftMenuLayout));
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, MainActivity.drawerLayout.getDrawerLockMode(MainActivity.rightMenuLayout));
        // Each entry pairs a view id in the right menu with the class name its click should start;
        // the names are strings, so those classes are not imported.
        View menu = MainActivity.rightMenuFragment.getView();
        Object[][] entries = {{R.id.right_menu_member, "com.huawei.bone.sns.member.MemberActivity"},
            {R.id.right_menu_my_moments, "com.huawei.bone.social.ui.MyMomentsMainActivity"},
            {R.id.right_menu_new_idea_factory, "com.huawei.bone.sns.newIdeafactory.NewIdeaFactoryActivity"},
            {R.id.right_menu_services, "com.huawei.bone.sns.newIdeafactory.ServicesActivity"},
            {R.id.right_menu_activities, "com.huawei.bone.sns.hwActivity.HuaweiActivity"}};
        for (Object[] entry : entries)
        {
            menu.findViewById((Integer) entry[0]).performClick();
            assertNotNull((String) entry[1], Host.next(activity, (String) entry[1]));
        }
    }

    private static View openTab(MainActivity activity, int tabId)
    {
        View tab = activity.findViewById(tabId);
        // Checking visibility first makes a tab hidden under the current locale fail here instead
        // of clicking a gone view.
        assertEquals(View.VISIBLE, tab.getVisibility());
        tab.performClick();
        ShadowLooper.idleMainLooper();
        // Returns the view of the fragment shown after the click and the posted work, read through
        // the screen's static accessor.
        return MainActivity.getCurrentFragment().getView();
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void inEuropeTheSportTabStartsAWorkoutOnGoogleMapsAndListsTheRecords()
    {
        Date now = Host.today();
        MainActivity activity = startMain();
        View page = openTab(activity, R.id.main_viewpger_llyt_sport);
        // the workout needs storage and location: the tab asks, and a refusal opens nothing
        page.findViewById(R.id.main_sport_start).performClick();
        // Robolectric records the permission request as a started intent carrying the names asked
        // for, storage before location.
        Intent ask = Shadows.shadowOf(activity).getNextStartedActivity();
        String[] asked = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(asked));
        // Both answers are -1, PackageManager.PERMISSION_DENIED, so the tab must start nothing.
        Shadows.shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {-1, -1}));
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
        // allowed in the phone's settings, the workout opens without asking
        Shadows.shadowOf(app).grantPermissions(asked);
        page.findViewById(R.id.main_sport_start).performClick();
        // Once the application holds both permissions, the same click starts the map workout
        // directly.
        assertNotNull(Host.next(activity, GoogleMapTrackingMainActivity.class));
        page.findViewById(R.id.main_sport_records).performClick();
        Intent records = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SportDetailListActivity.class.getName(), records.getComponent().getClassName());
        // Dates are compared after formatting, so only the day has to match, not the time.
        assertEquals(DateUtil.formatDate(now), DateUtil.formatDate((Date) records.getBundleExtra("STARTACTIVITY_EXTRA_BUNDLE")
                .getSerializable(SportDetailListActivity.DETAIL_DATE)));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void inChinaTheSocialTabOpensTheMomentsTheRankingAndTheMessages()
    {
        MainActivity activity = startMain();
        View page = openTab(activity, R.id.main_viewpger_llyt_social);
        // Each pair is a button id and the choose_fragemnt_key value the launcher should get:
        // moments 2, ranking 1, messages 3. The -1 default makes a missing extra fail.
        int[][] keys = {{R.id.main_social_moments, 2}, {R.id.main_social_ranking, 1}, {R.id.main_social_messages, 3}};
        for (int[] key : keys)
        {
            page.findViewById(key[0]).performClick();
            Intent launcher = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());
            assertEquals(key[1], launcher.getIntExtra("choose_fragemnt_key", -1));
        }
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void inChinaTheActivityTabOpensTheActivities()
    {
        MainActivity activity = startMain();
        // The activity list is clicked on the fragment view that openTab returns.
        openTab(activity, R.id.main_viewpger_llyt_activity).findViewById(R.id.main_activity_list).performClick();
        assertNotNull(Host.next(activity, HuaweiActivity.class));
    }

    @Test
    public void elsewhereTheUpTabShowsTheLinkAndOpensTheUpScreenForItsResult()
    {
        // A stored access token is what makes the UP tab show the linked state.
        app.getSharedPreferences("JawboneUP", 0).edit().putString("access_token", "t").commit();
        MainActivity activity = startMain();
        View page = openTab(activity, R.id.main_viewpger_llyt_up);
        TextView state = (TextView) page.findViewById(R.id.main_tab_page_summary);
        assertEquals(app.getString(R.string.hw_up_linked), state.getText().toString());

        page.findViewById(R.id.main_up_open).performClick();
        ShadowActivity.IntentForResult up = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(HwUpActivity.class.getName(), up.intent.getComponent().getClassName());
        // The UP screen must be started with request code 44336; its result comes back under that
        // code.
        assertEquals(44336, up.requestCode);
        // The UP screen unlinks and answers OK.
        app.getSharedPreferences("JawboneUP", 0).edit().clear().commit();
        // Delivering the result makes the tab re-read the now cleared preferences, and the same
        // summary view switches to the unavailable text.
        Shadows.shadowOf(activity).receiveResult(up.intent, Activity.RESULT_OK, null);
        assertEquals(app.getString(R.string.hw_up_unavailable), state.getText().toString());
    }

    @Test
    public void theSportCirclesDetailPageOpensTheDaysWeeksAndMonthsTheMonthChartAndTheShare()
    {
        Date now = Host.today();
        SportData sport = new SportData();
        sport.userId = BOneDBUtil.getUserIDFromDB(app);
        sport.date = DateUtil.formatDate(now);
        sport.steps = 5400;
        // A comma-separated list of 144 entries, each 30, gives the detail chart data to draw.
        sport.valueList = String.join(",", java.util.Collections.nCopies(144, "30"));
        new DeviceSportDatasDao(app).updateSportData(sport);
        MainActivity main = startMain();
        main.findViewById(R.id.circle_sport).performClick();
        Intent detail = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(DataDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Type "0" is what the sport circle passes to the detail page.
        assertEquals("0", detail.getStringExtra("data_detail_type"));
        DataDetailActivity details = Robolectric.buildActivity(DataDetailActivity.class, detail).setup().get();
        ShadowLooper.idleMainLooper();

        details.findViewById(R.id.detail_page_days).performClick();
        Intent days = Shadows.shadowOf(details).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), days.getComponent().getClassName());
        // The default of true makes a missing flag fail, and false here means the days screen
        // opens on steps.
        assertFalse(days.getBooleanExtra("isShorSleepDetails", true));
        DetailsActivity dayWeekMonth = Robolectric.buildActivity(DetailsActivity.class, days).setup().get();
        ShadowLooper.idleMainLooper();
        // The day view shows the plain 5400, without the grouping separator used on the home
        // circle.
        assertEquals("5400", ((TextView) dayWeekMonth.getCurrentDetailsDayView(1)
                .findViewById(R.id.tv_display_total_steps)).getText().toString());

        details.findViewById(R.id.detail_page_month).performClick();
        assertEquals(MonthDetailActivity.class.getName(),
                Shadows.shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        details.findViewById(R.id.detail_page_share).performClick();
        Intent share = Shadows.shadowOf(details).getNextStartedActivity();
        assertEquals(DetailShareActivity.class.getName(), share.getComponent().getClassName());
        // The share screen gets today's date as a Date extra, compared here by its formatted day.
        assertEquals(DateUtil.formatDate(now), DateUtil.formatDate((Date) share.getSerializableExtra("mainViewFragment_share_date")));
    }
}
