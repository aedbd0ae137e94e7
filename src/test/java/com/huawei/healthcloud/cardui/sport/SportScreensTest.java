/*
 * Stores a record through SportDataOperateHelper and opens SportDetailListActivity and
 * SportTimeLineDetailActivity under Robolectric. The list is checked through its mList field, its
 * date title and its arrows, with the right arrow off on today. The time line gets its record from
 * MapDataStaticBundle.mapData, keyed by the string passed as SPORT_DATA inside the
 * STARTACTIVITY_EXTRA_BUNDLE extra. It hands a key to HealthShareActivity the same way. A key with
 * no record behind it makes the time line close.
 */
package com.huawei.healthcloud.cardui.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.bone.Host;
import com.huawei.bone.db.MotionPath;
import com.huawei.healthcloud.cardui.HealthShareActivity;
import com.huawei.healthcloud.cardui.R;
import com.huawei.healthcloud.cardui.amap.utils.MapDataStaticBundle;
import com.huawei.healthcloud.cardui.amap.utils.SportDataOperateHelper;
import com.huawei.healthcloud.cardui.model.BaseListItemModel;
import com.huawei.kidwatch.common.lib.utils.DateFormatUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

/**
 * The day's sport list loads the stored records of the day shown and steps between days; a
 * record's time-line screen shows it on a map and hands it on to the share screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SportScreensTest {

    /** A run of 1.2 km, built as the sport manager builds the record it saves. */
    private static MotionPath track() {
        // The two points lie 0.01 degrees apart; the record's distance is the 1200 passed below,
        // since the list later shows exactly 1200.
        Map<Long, double[]> points = new TreeMap<>();
        points.put(1L, new double[]{30.000, 120.0, 0});
        points.put(2L, new double[]{30.010, 120.0, 0});
        // The record ends now and starts 600000 ms, ten minutes, earlier, with 600000 as its
        // duration, so it belongs on today's list.
        long end = System.currentTimeMillis();
        return SportDataOperateHelper.getMotionPath(RuntimeEnvironment.getApplication(), points, "sport-1",
                end - 600000L, end, "+0800", "258", 1200, 600000, "50", 0, 7, 0);
    }

    @Test
    public void listShowsTheDaysRecordsAndTheArrowsStepBetweenDays() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The record is saved before the list opens, so the list's first load of today finds it.
        SportDataOperateHelper.saveSportData(app, track());
        final SportDetailListActivity activity = Robolectric.buildActivity(SportDetailListActivity.class).setup().get();
        final View noRecord = activity.findViewById(R.id.no_record_ll);
        View right = activity.findViewById(R.id.feature_iv_sport_topdate_right);
        TextView date = (TextView) activity.findViewById(R.id.feature_tv_sport_topdate);
        // The title starts on today in DateFormatUtil.getCurrentDate's form, and the right arrow
        // is off because there is no later day.
        assertEquals(DateFormatUtil.getCurrentDate(), date.getText().toString());
        assertFalse(right.isEnabled());
        // Records load after setup; once mList reaches one, the empty view must be gone.
        Host.waitUntil(() -> activity.mList.size() == 1);
        assertEquals(View.GONE, noRecord.getVisibility());
        assertEquals(1200, ((MotionPath) activity.mList.get(0).getmData()).getDistance());

        // yesterday holds nothing
        activity.findViewById(R.id.feature_iv_sport_topdate_left).performClick();
        assertEquals(DateFormatUtil.getPreviousDay(DateFormatUtil.getCurrentDate(), "yyyy年MM月dd日"),
                date.getText().toString());
        assertTrue(right.isEnabled());
        Host.waitUntil(() -> noRecord.getVisibility() == View.VISIBLE);
        assertEquals(0, activity.mList.size());

        // the jump back to today
        activity.findViewById(R.id.feature_rlyt_sport_title_right).performClick();
        assertEquals(DateFormatUtil.getCurrentDate(), date.getText().toString());
        assertFalse(right.isEnabled());
        Host.waitUntil(() -> activity.mList.size() == 1);
    }

    @Test
    public void listOpensOnTheCallersDay() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        Bundle extras = new Bundle();
        // DETAIL_DATE holds a Date in the bundle the screen reads from STARTACTIVITY_EXTRA_BUNDLE;
        // the list opens on that day, so right is enabled.
        extras.putSerializable(SportDetailListActivity.DETAIL_DATE, yesterday.getTime());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportDetailListActivity.class)
                .putExtra("STARTACTIVITY_EXTRA_BUNDLE", extras);
        SportDetailListActivity activity = Robolectric.buildActivity(SportDetailListActivity.class, intent).setup().get();
        assertEquals(DateFormatUtil.getPreviousDay(DateFormatUtil.getCurrentDate(), "yyyy年MM月dd日"),
                ((TextView) activity.findViewById(R.id.feature_tv_sport_topdate)).getText().toString());
        assertTrue(activity.findViewById(R.id.feature_iv_sport_topdate_right).isEnabled());
    }

    @Test
    public void timeLineShowsTheTrackAndSharesIt() {
        // The record is put in the shared static map while holding its lock, under the key the
        // intent then carries as SPORT_DATA.
        synchronized (MapDataStaticBundle.mapData) {
            MapDataStaticBundle.mapData.put("sport_detail_map_data_key", new BaseListItemModel(track()));
        }
        Bundle bundle = new Bundle();
        bundle.putString(SportTimeLineDetailActivity.SPORT_DATA, "sport_detail_map_data_key");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportTimeLineDetailActivity.class)
                .putExtra("STARTACTIVITY_EXTRA_BUNDLE", bundle);
        SportTimeLineDetailActivity activity =
                Robolectric.buildActivity(SportTimeLineDetailActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        // The screen's first fragment must be the map.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof SportMapFragment);

        // Share shows below the action bar
        View button = activity.findViewById(R.id.share_detail_button);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        // The button must be shown with its top at or below the action bar's height, and that
        // height must be above zero, so a missing bar cannot pass.
        assertTrue(button.isShown() && at[1] >= activity.getActionBar().getHeight() && activity.getActionBar().getHeight() > 0);
        button.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(HealthShareActivity.class.getName(), share.getComponent().getClassName());
        // The share intent's bundle carries a key under SHARE_CONTENT, and mapData must hold an
        // entry for it.
        String key = share.getBundleExtra("STARTACTIVITY_EXTRA_BUNDLE").getString(HealthShareActivity.SHARE_CONTENT);
        assertTrue(MapDataStaticBundle.mapData.get(key) != null);

        // Back is sent through onKeyDown, and the screen must set result code 1 and finish.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(1, shadow.getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void timeLineWithoutATrackCloses() {
        Bundle bundle = new Bundle();
        // no_such_key has no entry in mapData, so the screen finishes during setup.
        bundle.putString(SportTimeLineDetailActivity.SPORT_DATA, "no_such_key");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportTimeLineDetailActivity.class)
                .putExtra("STARTACTIVITY_EXTRA_BUNDLE", bundle);
        SportTimeLineDetailActivity activity =
                Robolectric.buildActivity(SportTimeLineDetailActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
