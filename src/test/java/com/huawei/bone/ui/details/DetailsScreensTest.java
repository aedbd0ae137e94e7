/*
 * Tests of the detail screens. DetailsActivity is opened with a detail type and a date in
 * milliseconds; its day pages are turned and its week and month tabs switched. A sport row stored
 * through the DAO must show on the day and week pages. On the month screen, the chart is switched
 * to steps. Loads report back through posted tasks, so each step is followed by a main-looper idle
 * bounded in time, and views are read only after it.
 */
package com.huawei.bone.ui.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.db.MobileSportDatasDao;
import com.huawei.bone.db.SportData;
import com.huawei.bone.util.BOneUtil;
import com.huawei.bone.util.DateUtil;
import com.huawei.bone.view.details.DetailsDayView;
import com.huawei.bone.view.details.DetailsMonthView;
import com.huawei.bone.view.details.DetailsWeekView;

import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DetailsScreensTest {

    @Test
    public void theDayPagesTurnBackADayAndTheWeekTabShowsWeeks() {
        // The extras of BandMainView.startDetailActivity, for a day three days back.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("data_detail_type", "0")
                .putExtra("MainActivityDate", System.currentTimeMillis() - 3L * 24 * 3600 * 1000);
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        // Loading a day calls back when its sync ends; a bounded idle shows that it does not
        // start another load in turn.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // After the bounded idle, isIdle means nothing was still queued.
        assertTrue(ShadowLooper.shadowMainLooper().isIdle());

        // The day before, the day shown and the day after.
        assertEquals(3, activity.getViewPager().getAdapter().getCount());
        // The shown day is the middle of the three pages, index 1.
        assertEquals(1, activity.getViewPager().getCurrentItem());
        DetailsDayView shown = activity.getCurrentDetailsDayView(1);
        // The last-day arrow on the shown day moves the pager back to page 0.
        shown.findViewById(R.id.imageView_last_day).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(0, activity.getViewPager().getCurrentItem());
        // The selected time follows the page: it equals the first entry of the screen's date list.
        assertEquals(activity.getDates().get(0).getTime(), activity.getSelectedTime());

        activity.weekRadioButton.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // instanceof is also false for null, so this checks that a week view exists at the current
        // page.
        assertTrue(activity.getCurrentDetailsWeekView(activity.getViewPager().getCurrentItem()) instanceof DetailsWeekView);

        // The month tab builds month pages; their load's call-back leaves them standing.
        activity.monthRadioButton.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(activity.getCurrentDetailsMonthView(activity.getViewPager().getCurrentItem()) instanceof DetailsMonthView);
    }

    @Test
    public void aStoredDaysSportShowsOnTheDayAndWeekPages() {
        // The same day three days back is used for the stored row and for the intent: 3 × 24 ×
        // 3600 × 1000 = 259,200,000 ms before now.
        long time = System.currentTimeMillis() - 3L * 24 * 3600 * 1000;
        SportData row = new SportData();
        // The row is stored under the current user's id so that the screen's read for that user
        // finds it.
        row.userId = String.valueOf(BOneUtil.getUserID(RuntimeEnvironment.getApplication()));
        row.date = DateUtil.formatDate(new Date(time));
        row.steps = 4321;
        row.valueList = String.join(",", Collections.nCopies(144, "30"));
        // The row is written through the DAO before the screen is built, so the first load already
        // sees it.
        new MobileSportDatasDao(RuntimeEnvironment.getApplication()).updateSportData(row);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("data_detail_type", "0")
                .putExtra("MainActivityDate", time);
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        DetailsDayView shown = activity.getCurrentDetailsDayView(1);
        // The day's total shows exactly the stored step count, 4321.
        assertEquals("4321", ((TextView) shown.findViewById(R.id.tv_display_total_steps)).getText().toString());
        // The no-data notice is hidden once a row exists for the day.
        assertEquals(View.GONE, shown.findViewById(R.id.details_day_no_sport_data).getVisibility());

        // The week tab shows that day's week, with the day's steps in its total.
        activity.weekRadioButton.performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        DetailsWeekView week = activity.getCurrentDetailsWeekView(activity.getViewPager().getCurrentItem());
        TextView weekTotal = (TextView) week.findViewById(R.id.tv_total_week_step);
        // With only this row stored, the week's total equals that one day's 4321 steps.
        assertEquals("4321", weekTotal.getText().toString());
        // A true result means the total is actually on screen, not just set.
        assertTrue(weekTotal.getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void theMonthScreenSwitchesItsSportChartToSteps() {
        // The month screen is built with no extras.
        MonthDetailActivity activity = Robolectric.buildActivity(MonthDetailActivity.class).setup().get();
        // No band of the B2 kind is chosen, so the test buttons stay hidden.
        assertEquals(View.INVISIBLE, activity.radioGroup.getVisibility());

        activity.stepTab.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(activity.stepTab.isChecked());
        assertFalse(activity.caloryTab.isChecked());
        // After the step tab is tapped, the chart's dataType must be 20 and the calorie tab
        // unchecked.
        assertEquals(20, activity.sportChart.dataType);
        // The screen is finished by hand when the test ends.
        activity.finish();
    }
}
