package com.huawei.bone.ui;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.huawei.bone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Sharing the day's sport: the share screen with its proverb.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareScreensTest {

    @Test
    public void shareScreenShowsALongProverbOnTwoLines() {
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertTrue(((TextView) activity.findViewById(R.id.share_proverb)).getText().toString().contains("\n"));
    }
}
