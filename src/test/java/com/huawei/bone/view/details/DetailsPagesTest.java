/*
 * Seeds the local database with a sleep record, a distance goal and step records, then opens the
 * details activity on that day and reads what its day and week pages show. openDetails stores
 * device type 4 and passes detail type 0 and the day's time in the intent. Records are written
 * under the user id the app reports and keyed by their yyyyMMdd date, so the pages can find them
 * for the chosen day.
 */
package com.huawei.bone.view.details;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.bone.Host;
import com.huawei.bone.R;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.HealthRecordDao;
import com.huawei.bone.db.MobileSportDatasDao;
import com.huawei.bone.db.SleepData;
import com.huawei.bone.db.SportData;
import com.huawei.bone.db.SportTargetTable;
import com.huawei.bone.provider.TargetType;
import com.huawei.bone.ui.details.DetailsActivity;
import com.huawei.bone.util.BOneUtil;
import com.huawei.bone.util.DateUtil;
import com.huawei.common.util.DeviceUtil;

import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The details pages of a chosen B0: a night's sleep on the day page, a week by the locale's days. */
@RunWith(RobolectricTestRunner.class)
public class DetailsPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private DetailsActivity openDetails(long time) {
        // The device type is stored before the activity is built, so it is in place when the
        // activity starts.
        DeviceUtil.setSelectDeviceType(app, 4);
        Intent intent = new Intent(app, DetailsActivity.class)
                .putExtra("data_detail_type", "0")
                .putExtra("MainActivityDate", time);
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        // Half a second of looper time lets messages posted during setup, including ones delayed
        // up to that time, run before views are read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return activity;
    }

    @Test
    public void aNightsSleepShowsOnTheDayPage() {
        // The record is dated three days before Host.today.
        long time = Host.today().getTime() - 3L * 24 * 3600 * 1000;
        SleepData night = new SleepData();
        night.userId = BOneUtil.getUserID(app);
        night.date = DateUtil.formatDate(new java.util.Date(time));
        // 450 minutes, 150 deep plus 300 light, is 7 h 30 min, and the hour field is expected to
        // show the whole hours, 7.
        night.totalSleep = 450;
        night.deepSleep = 150;
        night.lightSleep = 300;
        // The detail text is 85 comma-separated values: forty 2s, five 0s, then forty 1s.
        night.sleepDetail = String.join(",", Collections.nCopies(40, "2")) + ",0,0,0,0,0," + String.join(",", Collections.nCopies(40, "1"));
        new HealthRecordDao(app).updateRecord(night);

        DetailsDayView day = openDetails(time).getCurrentDetailsDayView(1);
        assertEquals(View.VISIBLE, day.findViewById(R.id.details_day_display_sleep_data).getVisibility());
        assertEquals("7", ((TextView) day.findViewById(R.id.history_record_sleep_total_hour)).getText().toString());
    }

    @Test
    public void aDistanceGoalIsMeasuredAgainstTheDaysDistance() {
        long time = Host.today().getTime() - 2L * 24 * 3600 * 1000;
        SportTargetTable goal = BOneDBUtil.getSportTargetTable(app, BOneUtil.getUserID(app));
        // Both type fields get the Distance ordinal and both distance fields 5000, and the goal is
        // written back before the screen opens.
        goal.targetType = goal.goalType = TargetType.Distance.ordinal();
        goal.targetDistance = goal.distanceMeters = 5000;
        BOneDBUtil.setSportTargetTable(app, goal);
        SportData row = new SportData();
        row.userId = BOneUtil.getUserID(app);
        row.date = DateUtil.formatDate(new java.util.Date(time));
        row.steps = 4321;
        row.distance = 2500;
        row.valueList = String.join(",", Collections.nCopies(144, "30"));
        new MobileSportDatasDao(app).updateSportData(row);

        DetailsDayView day = openDetails(time).getCurrentDetailsDayView(1);
        ViewGroup percent = (ViewGroup) day.findViewById(R.id.details_day_record_sport_percent).findViewById(R.id.tv_content);
        // 2500 against a 5000 goal gives 50, read from the first child of the percent row's
        // content.
        assertEquals("50", ((TextView) percent.getChildAt(0)).getText().toString());
    }

    @Test
    public void theWeekPageInEnUsPutsEachBarUnderItsDay() {
        // The US locale starts weeks on Sunday, and the old default is restored in finally.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            Calendar sunday = Calendar.getInstance();
            sunday.setTime(Host.today());
            // Stepping back seven days and then setting Sunday in the US calendar lands on a
            // Sunday no later than a week ago.
            sunday.add(Calendar.DAY_OF_MONTH, -7);
            sunday.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            SportData row = new SportData();
            row.userId = BOneUtil.getUserID(app);
            row.date = DateUtil.formatDate(sunday.getTime());
            row.steps = 4321;
            row.valueList = String.join(",", Collections.nCopies(144, "30"));
            new MobileSportDatasDao(app).updateSportData(row);

            DetailsActivity activity = openDetails(sunday.getTimeInMillis());
            activity.findViewById(R.id.radioButton_week).performClick();
            // The week tab loads its page through the looper, so the looper is idled again before
            // the page is read.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            DetailsWeekView week = activity.getCurrentDetailsWeekView(activity.getViewPager().getCurrentItem());
            assertEquals(app.getString(R.string.details_week_default_sunday),
                    ((TextView) week.findViewById(R.id.tv_firstdayofweek)).getText().toString());
            assertEquals(DateUtil.formatDayNumber(row.date), ((TextView) week.findViewById(R.id.tv_firstday)).getText().toString());
            // The week chart's total is that Sunday's 4321 steps, the only record seeded in that
            // week.
            assertEquals(4321, ((WeekSportDataDiagramView) week.findViewById(R.id.wonday_sport_data_view)).total);
        } finally {
            Locale.setDefault(before);
        }
    }
}
