/*
 * Covers two share screens. The first is reached from the home page's share row, which is visible
 * under the zh-rCN locale. It shows the day's steps against the goal, writes its picture to
 * sport.png in the files directory and sends that file. The second is built with a date extra,
 * reads the day stored through B1DataProvider and passes a PNG to the system chooser. Each test
 * seeds its data before building the screen.
 */
package com.huawei.bone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.DeviceSportDatasDao;
import com.huawei.bone.db.SportData;
import com.huawei.bone.provider.B1DataProvider;
import com.huawei.bone.util.DateUtil;
import com.huawei.common.util.DeviceUtil;

import java.io.File;
import java.util.Collections;
import java.util.Date;

import com.huawei.wearable.api.device.data.SportDetailData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing the day's sport: the home page's share screen (in China) with its proverb, which saves
 * its picture and hands it on, and the details' share screen that hands its picture to the
 * system's share.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareScreensTest {

    @Test
    public void shareScreenShowsALongProverbOnTwoLines() {
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // Built without any extras, the screen still fills the proverb, and the text it uses is
        // long enough to be broken onto two lines.
        assertTrue(((TextView) activity.findViewById(R.id.share_proverb)).getText().toString().contains("\n"));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void theHomePagesShareRowSavesTodaysPictureAndHandsItOn() {
        Application app = RuntimeEnvironment.getApplication();
        SportData sport = new SportData();
        sport.userId = BOneDBUtil.getUserIDFromDB(app);
        sport.date = DateUtil.formatDate(new Date());
        // Today's row of 6000 steps under the database's user id is what the share screen shows.
        sport.steps = 6000;
        new DeviceSportDatasDao(app).updateSportData(sport);
        DeviceUtil.setSelectDeviceType(app, 1);
        BOneDBUtil.setSelectDeviceType(app, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Empties the started-activity queue so the next read is the share screen the row starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        View row = MainActivity.homeFragment.getView().findViewById(R.id.main_home_share);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        // The share screen is built from the intent the row started, so it gets whatever extras
        // the row passed.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("6000", ((TextView) share.findViewById(R.id.share_steps)).getText().toString());
        // Showing 60.0% for 6000 steps means a step goal of 10,000 in the fresh test state.
        assertEquals("60.0% of my goal", ((TextView) share.findViewById(R.id.share_step_percents)).getText().toString());

        share.findViewById(R.id.share_wechat).performClick();
        // The first share button's app is absent from the test environment, so it shows the
        // not-installed toast.
        assertEquals(share.getString(R.string.login_wx_uninstall), ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.share_more).performClick();
        File picture = new File(share.getFilesDir(), "sport.png");
        // The picture must be written, and not empty, before the send intent is started.
        assertTrue(picture.length() > 0);
        Intent send = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The stream is a file Uri pointing at that same picture.
        assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void detailShareShowsTheBandsDayAndItsButtonSendsThePicture() {
        SportDetailData day = new SportDetailData();
        day.setDate(DateUtil.formatDate(new Date()));
        day.setSteps(new int[] {6000});
        // The last of the three totals, 4480, is expected below as 4.48 through km_format_unit,
        // that is divided by 1000.
        new B1DataProvider(RuntimeEnvironment.getApplication()).saveSportData(Collections.singletonList(day), new int[] {6000, 250, 4480});
        Intent intent = new Intent().putExtra("mainViewFragment_share_date", new Date());
        DetailShareActivity activity = Robolectric.buildActivity(DetailShareActivity.class, intent).setup().get();
        // Flushes the posted loading of the stored day before the views are read.
        ShadowLooper.idleMainLooper();
        assertEquals(String.format(activity.getString(R.string.km_format_unit), 4.48),
                ((TextView) activity.findViewById(R.id.share_today_distance)).getText().toString());
        activity.findViewById(R.id.system_bottom_btu_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
    }
}
