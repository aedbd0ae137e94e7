package com.huawei.bone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.huawei.bone.R;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Sharing the day's sport: the share screen with its proverb, and the details' share screen that
 * hands its picture to the system's share.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareScreensTest {

    @Test
    public void shareScreenShowsALongProverbOnTwoLines() {
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertTrue(((TextView) activity.findViewById(R.id.share_proverb)).getText().toString().contains("\n"));
    }

    @Test
    public void detailShareButtonSendsThePicture() {
        Intent intent = new Intent().putExtra("mainViewFragment_share_date", new Date());
        DetailShareActivity activity = Robolectric.buildActivity(DetailShareActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.system_bottom_btu_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
    }
}
