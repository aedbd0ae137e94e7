/*
 * Tests the sync path for moments: a like sent through MomentActionSender is stored as a dirty row
 * and handed to SocialSyncService, the service's cleanup types remove rows, RetryAlarmReceiver
 * starts a sync, and a logout task empties the moments table. Rows go in through the content
 * provider and are counted straight from the moments table through MomentsDbHelper, bypassing the
 * provider.
 */
package com.huawei.bone.social.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import com.huawei.bone.social.db.MomentsDbHelper;
import com.huawei.bone.social.manager.MomentActionSender;
import com.huawei.bone.social.provider.MomentsUri;
import com.huawei.bone.social.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SocialSyncServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Counts every row of the moments table with raw SQL, so the count does not depend on any
     * provider filter.
     */
    private int rows() {
        Cursor c = new MomentsDbHelper(app).getReadableDatabase().rawQuery("SELECT * FROM moments", null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    /**
     * Each moment is its own parent; dirty and postedon are the two values the cleanup test
     * varies.
     */
    private void put(long actId, int dirty, long postedOn) {
        ContentValues v = new ContentValues();
        v.put("actId", actId);
        v.put("actParentId", actId);
        v.put("type", "POST_MOMENTS");
        v.put("value", "m" + actId);
        v.put("postedon", postedOn);
        v.put("dirty", dirty);
        app.getContentResolver().insert(MomentsUri.momentsUri, v);
    }

    @Test
    public void likeIsKeptAndHandedToTheSyncService() {
        // The returned id must match the MOMENT_ID extra of the started service, tying the stored
        // row to the sync request.
        long id = MomentActionSender.getInstance(app).sendLike(42, 1, 1000, 0, null);
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(SocialSyncService.class.getName(), started.getComponent().getClassName());
        assertEquals("SYNC_LIKE", started.getStringExtra("SYNC_TYPE"));
        assertEquals(id, started.getLongExtra("MOMENT_ID", 0));
        // The like is among the dirty rows, with parent 42 and type EVENT_LIKE.
        Cursor c = new MomentsDbHelper(app).getDirtyPosts();
        c.moveToFirst();
        assertEquals(42, c.getLong(c.getColumnIndex("actParentId")));
        assertEquals("EVENT_LIKE", c.getString(c.getColumnIndex("type")));
        c.close();
    }

    @Test
    public void cleanupDropsOnlyOldUnsentMoments() {
        long now = AppUtils.nowSeconds();
        // Three rows in: -1 dirty and two days old, -2 dirty and fresh, 3 sent and two days old.
        put(-1, 1, now - 2 * 24 * 3600);
        put(-2, 1, now);
        put(3, 0, now - 2 * 24 * 3600);
        SocialSyncService service = Robolectric.setupService(SocialSyncService.class);
        // Offline cleanup takes the count from 3 to 2; the general cleanup below then takes it to
        // 1.
        service.onHandleIntent(new Intent().putExtra("SYNC_TYPE", "CLEANUP_OFFLINE_POST"));
        assertEquals(2, rows());
        service.onHandleIntent(new Intent().putExtra("SYNC_TYPE", "CLEANUP_POST"));
        assertEquals(1, rows());
    }

    @Test
    public void retryAlarmStartsTheSync() {
        // With no SYNC_TYPE extra the receiver starts the service with RETRY_SYNC_ALL; given an
        // extra, it passes that type through unchanged.
        new RetryAlarmReceiver().onReceive(app, new Intent());
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals("RETRY_SYNC_ALL", started.getStringExtra("SYNC_TYPE"));
        new RetryAlarmReceiver().onReceive(app, new Intent().putExtra("SYNC_TYPE", "CLEANUP_POST"));
        assertEquals("CLEANUP_POST", Shadows.shadowOf(app).getNextStartedService().getStringExtra("SYNC_TYPE"));
    }

    @Test
    public void logoutTaskClearsTheMoments() {
        put(5, 0, 1);
        BackgroundWorkerService service = Robolectric.setupService(BackgroundWorkerService.class);
        // Task code 100 empties the moments table, as the row count of 0 shows.
        service.onHandleIntent(new Intent().putExtra("bundle_task", 100));
        assertEquals(0, rows());
    }
}
