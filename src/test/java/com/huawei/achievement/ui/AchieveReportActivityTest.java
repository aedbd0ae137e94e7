/*
 * Drives the report screen by feeding responses straight into the shared manager's observers, with
 * no network involved. A week response and then a month response are notified with code 200. After
 * the looper runs, the best-day text must show the week's steps with two decimals. Each range
 * layout must then start the report page with the report type and the min and max report numbers
 * as string extras. The controller is taken through pause, stop and destroy at the end so the
 * screen's teardown runs.
 */
package com.huawei.achievement.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.huawei.achievement.AchieveIds;
import com.huawei.achievement.manager.AchieveManager;
import com.huawei.achievement.model.AchieveResponse;
import com.huawei.achievement.model.MonthReport;
import com.huawei.achievement.model.ReportData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The report screen, bound to the achievement service, shows the week and month reports the
 * service hands on once the month one arrives, and opens the week or month report pages over
 * the range of reports it was told.
 */
@RunWith(RobolectricTestRunner.class)
public class AchieveReportActivityTest {

    @Test
    public void showsTheReportsReceivedAndOpensTheirRange() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<AchieveReportActivity> controller =
                Robolectric.buildActivity(AchieveReportActivity.class).setup();
        AchieveReportActivity activity = controller.get();

        ReportData week = new ReportData();
        week.setReportNo(7);
        week.setMinReportNo(3);
        week.setSteps(1234.5);
        week.setPercent(12);
        // Request type 2 is paired with the week report here and type 3 with the month report
        // below; the screen is expected to tell the two apart by that type.
        AchieveResponse weekResponse = new AchieveResponse(0);
        weekResponse.setRequestType(2);
        weekResponse.setWeekReport(week);
        MonthReport month = new MonthReport();
        month.setReportNo(2);
        month.setMinReportNo(1);
        AchieveResponse monthResponse = new AchieveResponse(0);
        monthResponse.setRequestType(3);
        monthResponse.setMonthReport(month);
        // Both go through the manager instance for the application, the one the screen listens to.
        // The week response is sent first because the screen refreshes only when the month one
        // arrives.
        AchieveManager.getInstance(app).notifyObservers(200, weekResponse);
        AchieveManager.getInstance(app).notifyObservers(200, monthResponse);
        // Observer callbacks may be posted to the main thread, so the looper is drained before the
        // views are read.
        ShadowLooper.idleMainLooper();
        String weekText = ((TextView) activity.findViewById(AchieveIds.best_day_week_desc)).getText().toString();
        // Steps of 1234.5 must appear as 1234.50, so the screen formats with two decimals. The
        // full text is the failure message.
        assertTrue(weekText, weekText.contains("1234.50"));

        activity.findViewById(AchieveIds.recent_week_layout).performClick();
        Intent weekly = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.huawei.achievement.ui.report.ReportActivity", weekly.getComponent().getClassName());
        // report_stype is "1" for the week page and "0" for the month page. max_report_no comes
        // from reportNo and min_report_no from minReportNo, giving 3 to 7 for the week and 1 to 2
        // for the month.
        assertEquals("1", weekly.getStringExtra("report_stype"));
        assertEquals("3", weekly.getStringExtra("min_report_no"));
        assertEquals("7", weekly.getStringExtra("max_report_no"));

        activity.findViewById(AchieveIds.recent_month_layout).performClick();
        Intent monthly = shadowOf(activity).getNextStartedActivity();
        assertEquals("0", monthly.getStringExtra("report_stype"));
        assertEquals("1", monthly.getStringExtra("min_report_no"));
        assertEquals("2", monthly.getStringExtra("max_report_no"));
        // leaving stops listening to the service
        controller.pause().stop().destroy();
    }
}
