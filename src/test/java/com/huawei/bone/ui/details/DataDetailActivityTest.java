/*
 * Opens the data detail screen with detail type "1" and checks which pager page it starts on.
 * Tapping the sport and sleep title panels must then move the pager and swap which indicator image
 * is shown.
 */
package com.huawei.bone.ui.details;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.huawei.bone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DataDetailActivityTest {

    @Test
    public void opensOnTheAskedPageAndATabSwitchesPages() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataDetailActivity.class);
        // The detail type is passed as a string extra, not as an int.
        intent.putExtra("data_detail_type", "1");
        DataDetailActivity activity = Robolectric.buildActivity(DataDetailActivity.class, intent).setup().get();
        // Posted work runs here so the pager's adapter and the title panels are set up before the
        // checks.
        ShadowLooper.idleMainLooper();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.main_viewpager);

        // a band without heart rate: sport is page 0 and sleep page 1
        assertEquals(View.GONE, activity.findViewById(R.id.detail_title_heart_rate_panel).getVisibility());
        // With the heart-rate panel hidden, the pager holds just the two pages, and detail type
        // "1" opens on page 1.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sleepImg).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.sportImg).getVisibility());

        activity.findViewById(R.id.detail_title_sport_panel).performClick();
        // Each tap is followed by an idle so the page change and its listener have run before the
        // pager is read.
        ShadowLooper.idleMainLooper();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sportImg).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.sleepImg).getVisibility());

        activity.findViewById(R.id.detail_title_sleep_panel).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        // currentIndex follows the pager, back to 1 after the sleep tap.
        assertEquals(1, activity.currentIndex);
    }
}
