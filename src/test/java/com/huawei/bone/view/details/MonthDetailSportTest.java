/*
 * Checks the month sport screen: its chart has one bar per day of the current month sized by
 * stored steps or calories, its summary averages only days with records, and the kcal tab switches
 * the chart's type. The first test writes rows to the device sport table through store, dated in
 * this month by thisMonthDay. The later tests build provider SportData objects by hand and call
 * computeSummary, sumKinds, byDay and setData directly. The provider SportData is imported and the
 * db SportData is named in full, and one is cast to the other.
 */
package com.huawei.bone.view.details;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.DeviceSportDatasDao;
import com.huawei.bone.provider.SportData;
import com.huawei.bone.ui.details.MonthDetailFragment;
import com.huawei.bone.ui.details.MonthDetailMainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MonthDetailSportTest {

    /**
     * Keeps the current year and month, sets only the day, and formats with an English locale so
     * the digits do not depend on the default locale.
     */
    private static String thisMonthDay(int day) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, day);
        return new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(c.getTime());
    }

    private static void store(Context context, int day, int steps, int calorie) {
        com.huawei.bone.db.SportData row = new com.huawei.bone.db.SportData();
        row.userId = BOneDBUtil.getUserIDFromDB(context);
        row.date = thisMonthDay(day);
        row.steps = steps;
        row.calorie = calorie;
        // The walk-steps text includes a -1 entry, like the one summed in a later test.
        row.walkSteps = "100,-1,250";
        new DeviceSportDatasDao(context).updateSportData(row);
    }

    @Test
    public void theMonthPageChartsTheStoredDaysAndTheirAverage() {
        Context context = RuntimeEnvironment.getApplication();
        store(context, 3, 9000, 300);
        store(context, 5, 6000, 150);

        MonthDetailMainActivity activity = Robolectric.buildActivity(MonthDetailMainActivity.class).setup().get();
        Fragment fragment = activity.getFragmentManager().findFragmentById(R.id.month_detail_sport);
        View page = fragment.getView();
        // The chart is taken as the first child of the chart container, not found by its own id.
        DetailMonthSportView chart = (DetailMonthSportView) ((ViewGroup) page.findViewById(R.id.month_sport_chart)).getChildAt(0);
        TextView summary = (TextView) page.findViewById(R.id.month_sport_summary);

        // One bar a day of the month, each day at its own place; the 9000 steps of day 3 stand
        // higher than the 6000 of day 5, and an empty day has no height.
        List<Rect> bars = chart.getBars(20);
        assertEquals(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), bars.size());
        assertTrue(bars.get(2).top < bars.get(4).top);
        // Day 1 has no record, so its bar's top equals its bottom.
        assertEquals(bars.get(0).bottom, bars.get(0).top);
        // Two days were stored, so the average is (9000 + 6000) / 2 = 7500 steps; the empty days
        // do not lower it.
        assertEquals(context.getString(R.string.month_average_sport) + " 7500" + context.getString(R.string.details_sport_only_steps),
                summary.getText().toString());

        page.findViewById(R.id.month_sport_kcal_tab).performClick();
        // After the kcal tab the chart's type is 10 and the average becomes (300 + 150) / 2 = 225.
        assertEquals(10, chart.sportType);
        assertEquals(context.getString(R.string.month_average_sport) + " 225" + context.getString(R.string.details_sport_only_kcal),
                summary.getText().toString());
    }

    @Test
    public void theSummaryAveragesOnlyTheStoredDays() {
        SportData stored1 = new SportData();
        // Only these two objects are given a rowId; the empty object has none set and is left out
        // of the average.
        stored1.rowId = 1;
        stored1.steps = 9000;
        stored1.calories = 301;
        SportData stored2 = new SportData();
        stored2.rowId = 2;
        stored2.steps = 4500;
        stored2.calories = 100;
        SportData empty = new SportData();
        MonthDetailFragment fragment = new MonthDetailFragment();

        // Steps average (9000 + 4500) / 2 = 6750; calories (301 + 100) / 2 give 200 with integer
        // division dropping the half.
        assertArrayEquals(new int[] {6750, 200},
                fragment.computeSummary(new ArrayList<SportData>(Arrays.asList(stored1, empty, stored2))));
        // With no stored day both averages are 0 instead of a division by zero.
        assertArrayEquals(new int[] {0, 0}, fragment.computeSummary(new ArrayList<SportData>(Arrays.asList(empty))));
    }

    @Test
    public void eachKindIsTheDaysTotalAndEachRecordItsDaysPlace() {
        SportData day = new SportData();
        day.date = "20240205";
        ((com.huawei.bone.db.SportData) day).walkSteps = "100,-1,x, 250";
        // The unreadable x and the -1 are skipped, and the spaced 250 still counts: 100 + 250 =
        // 350.
        assertEquals(350, day.sumKinds().walkSteps);

        List<SportData> days = SportDetailView.byDay(Arrays.asList(day));
        // February 2024 is a leap month, so there are 29 slots; the record for the 5th sits at
        // index 4, and the filler entries are dated in the same month, starting at 20240201.
        assertEquals(29, days.size());
        assertEquals(day, days.get(4));
        assertEquals("20240201", days.get(0).date);
        // An empty input gives an empty list, not a month of filler entries.
        assertEquals(0, SportDetailView.byDay(new ArrayList<SportData>()).size());
    }

    @Test
    public void theChartTakesTheCodeItsScreenAsksForWithEachLoad() {
        SportDetailView chart = new SportDetailView(RuntimeEnvironment.getApplication());
        SportData day = new SportData();
        day.date = "20240205";
        ArrayList<SportData> month = new ArrayList<SportData>(Arrays.asList(day));

        // setData is expected to copy the chart's dataType into sportType on each call, so the
        // type follows whatever was set just before that load.
        chart.dataType = 12;
        chart.setData(month, "B2");
        assertEquals(12, chart.sportType);
        chart.dataType = 21;
        chart.setData(month, "B2");
        assertEquals(21, chart.sportType);
        chart.dataType = 20;
        chart.setData(month, "B2");
        assertEquals(20, chart.sportType);
    }
}
