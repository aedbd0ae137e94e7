/*
 * Checks how the notification history screen groups stored records by day for the signed-in user,
 * whose id is read from a preference. Records are inserted through NotificationDao before the
 * activity starts, and the main looper is idled so that loading posted to it finishes. The adapter
 * count covers one header row per day plus one row per record.
 */
package com.huawei.kidwatch.menu.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.huawei.kidwatch.R;
import com.huawei.kidwatch.common.data.NotificationDao;
import com.huawei.kidwatch.common.data.NotificationRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NotificationHistoryActivityTest {

    @Test
    public void withoutRecordsShowsTheNoDataView() {
        NotificationHistoryActivity activity = Robolectric.buildActivity(NotificationHistoryActivity.class).setup().get();
        // Idling runs the work posted during setup, so the visibility reflects the finished load.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_llyt_notification_history_nodata).getVisibility());
    }

    @Test
    public void groupsTheUsersRecordsUnderTheirDays() {
        Application app = RuntimeEnvironment.getApplication();
        com.huawei.kidwatch.common.lib.utils.PreferenceUtil.putString(app, "huawei_huid", "u1");
        long now = System.currentTimeMillis();
        // u1 has two records two days apart and u2 has one; only u1's are shown, so 2 records plus
        // 2 day headers give 4, and u2's record is left out.
        add(app, "u1", now);
        add(app, "u1", now - 2L * 24 * 3600 * 1000);
        add(app, "u2", now);
        NotificationHistoryActivity activity = Robolectric.buildActivity(NotificationHistoryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_rlyt_notification_history).getVisibility());
        assertEquals(4, activity.adapter.getCount());
        assertEquals(2, activity.headerCount);
    }

    @Test
    public void aFurtherPageOfAnotherDayGetsItsOwnHeader() {
        Application app = RuntimeEnvironment.getApplication();
        com.huawei.kidwatch.common.lib.utils.PreferenceUtil.putString(app, "huawei_huid", "u1");
        long now = System.currentTimeMillis();
        // Twenty records one second apart share today, and one more is two days older.
        for (int i = 0; i < 20; i++) {
            add(app, "u1", now - i * 1000L);
        }
        add(app, "u1", now - 2L * 24 * 3600 * 1000);
        NotificationHistoryActivity activity = Robolectric.buildActivity(NotificationHistoryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        activity.loadMore();
        // After loadMore all 21 records are listed with two day headers, 21 + 2 = 23, so the older
        // day gets its own header and today's is not repeated.
        assertEquals(23, activity.adapter.getCount());
        assertEquals(2, activity.headerCount);
    }

    /**
     * Stores a record for the given user with its time as a millisecond string in the date field.
     */
    private static void add(Application app, String huid, long time) {
        NotificationRecord record = new NotificationRecord();
        record.huid = huid;
        record.date = String.valueOf(time);
        record.title = "t";
        NotificationDao.insert(app, record);
    }
}
