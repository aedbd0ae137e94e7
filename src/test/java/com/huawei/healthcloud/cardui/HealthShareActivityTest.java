/*
 * Opens HealthShareActivity the way a user reaches it. A run is stored in the shared
 * MapDataStaticBundle map, SportTimeLineDetailActivity is started with the run's key, its share
 * button is clicked, and the activity it asked to start is built from that intent. The tests then
 * check the pager's two pages and which share channels show for the default and zh-rCN locales.
 * They also check the picture saved by the system share with its chooser intent, and the toast
 * given when there is no active network.
 */
package com.huawei.healthcloud.cardui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.huawei.bone.Host;
import com.huawei.bone.db.MotionPath;
import com.huawei.healthcloud.cardui.amap.utils.MapDataStaticBundle;
import com.huawei.healthcloud.cardui.model.BaseListItemModel;
import com.huawei.healthcloud.cardui.sport.SportTimeLineDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

/**
 * The share screen, opened from a stored run's time line, shows the track's map and detail pages
 * and the share channels of the region; the system share saves the page shown and offers it to
 * the chooser; a channel needs the network.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthShareActivityTest {

    /** Opened as a user opens it: a stored run's time line, and its share button. */
    private static HealthShareActivity open() {
        // A two-point track, kept in key order 1 then 2 by the TreeMap, gives the map page a path
        // to draw.
        MotionPath path = new MotionPath();
        path.setCreatTime(System.currentTimeMillis());
        Map<Long, double[]> points = new TreeMap<>();
        points.put(1L, new double[]{30.000, 120.0, 0});
        points.put(2L, new double[]{30.010, 120.0, 0});
        path.setLbsDataMap(points);
        // The write holds the map's own lock, because the map is static and shared between
        // screens.
        synchronized (MapDataStaticBundle.mapData) {
            MapDataStaticBundle.mapData.put("sport_detail_map_data_key", new BaseListItemModel(path));
        }
        Bundle bundle = new Bundle();
        // The time line screen looks the run up by this key, stored under SPORT_DATA inside the
        // extra bundle.
        bundle.putString(SportTimeLineDetailActivity.SPORT_DATA, "sport_detail_map_data_key");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportTimeLineDetailActivity.class)
                .putExtra("STARTACTIVITY_EXTRA_BUNDLE", bundle);
        SportTimeLineDetailActivity timeLine =
                Robolectric.buildActivity(SportTimeLineDetailActivity.class, intent).setup().get();
        // The click only requests the next activity; Robolectric records that intent, and it is
        // then built as the share screen.
        timeLine.findViewById(R.id.share_detail_button).performClick();
        return Robolectric.buildActivity(HealthShareActivity.class,
                shadowOf(timeLine).getNextStartedActivity()).setup().get();
    }

    @Test
    public void showsTheTrackPagesAndTheChannelsOfTheRegion() {
        HealthShareActivity activity = open();
        // Two pager pages: the track's map and its details.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        // outside China only the system share is offered
        assertTrue(activity.findViewById(R.id.share_detail_system_img).isShown());
        assertFalse(activity.findViewById(R.id.share_detail_wechat_img).isShown());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void inChinaTheChatAndWeiboChannelsAreOffered() {
        HealthShareActivity activity = open();
        assertTrue(activity.findViewById(R.id.share_detail_wechat_img).isShown());
        assertTrue(activity.findViewById(R.id.share_detail_sina_img).isShown());
        assertFalse(activity.findViewById(R.id.share_detail_system_img).isShown());
    }

    @Test
    public void theSystemShareSavesTheShownPageAndOffersItToTheChooser() throws InterruptedException {
        HealthShareActivity activity = open();
        // One second of main-looper time lets the delayed work posted during opening run before
        // the click.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        activity.findViewById(R.id.share_detail_system_img).performClick();
        // the picture is saved on a worker thread, which then starts the chooser
        Intent[] started = new Intent[1];
        // Polls until the worker thread has asked for the chooser; the assignment inside the
        // condition keeps the intent that was found.
        Host.waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        Intent chooser = started[0];
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.detail_sport_bottom_btu_share_txt),
                chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The send intent must point at sport_track.png in the app's files directory, and that
        // file must be non-empty.
        File picture = new File(activity.getFilesDir(), "sport_track.png");
        assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(picture.length() > 0);
    }

    @Test
    public void withoutNetworkAChannelOnlySaysSo() {
        HealthShareActivity activity = open();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the screen see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        activity.findViewById(R.id.share_detail_system_img).performClick();
        assertEquals(activity.getString(R.string.hw_show_sport_no_network),
                ((android.widget.TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // Draining the looper before checking shows that nothing was queued to start a share
        // later.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
