package com.huawei.bone.ui.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.huawei.bone.R;
import com.huawei.bone.view.details.DetailsDayView;
import com.huawei.bone.view.details.DetailsWeekView;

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
        assertTrue(ShadowLooper.shadowMainLooper().isIdle());

        // The day before, the day shown and the day after.
        assertEquals(3, activity.getViewPager().getAdapter().getCount());
        assertEquals(1, activity.getViewPager().getCurrentItem());
        DetailsDayView shown = activity.getCurrentDetailsDayView(1);
        shown.findViewById(R.id.imageView_last_day).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(0, activity.getViewPager().getCurrentItem());
        assertEquals(activity.getDates().get(0).getTime(), activity.getSelectedTime());

        activity.weekRadioButton.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(activity.getCurrentDetailsWeekView(activity.getViewPager().getCurrentItem()) instanceof DetailsWeekView);
    }

    @Test
    public void theMonthScreenSwitchesItsSportChartToSteps() {
        MonthDetailActivity activity = Robolectric.buildActivity(MonthDetailActivity.class).setup().get();
        // No band of the B2 kind is chosen, so the test buttons stay hidden.
        assertEquals(View.INVISIBLE, activity.radioGroup.getVisibility());

        activity.stepTab.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(activity.stepTab.isChecked());
        assertFalse(activity.caloryTab.isChecked());
        assertEquals(20, activity.sportChart.dataType);
        activity.finish();
    }
}
