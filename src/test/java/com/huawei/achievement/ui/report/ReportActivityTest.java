/*
 * Checks the report pager. Given the weekly type and a report range in the intent, the title, the
 * page count and the starting page follow that range. A report saved through the service appears
 * on the first page shown, without a swipe. The helper reads the text of the current report
 * fragment's view and treats a missing fragment or view as empty.
 */
package com.huawei.achievement.ui.report;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.huawei.achievement.AchieveIds;
import com.huawei.achievement.AchieveResources;
import com.huawei.achievement.model.ReportData;
import com.huawei.achievement.service.AchieveService;
import com.huawei.bone.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @Test
    public void opensOnTheNewestWeeklyReport() {
        Intent intent = new Intent().putExtra("report_stype", "1").putExtra("min_report_no", "3")
                .putExtra("max_report_no", "5");
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        assertEquals(activity.getString(AchieveResources.report_weekly),
                ((TextView) activity.findViewById(AchieveIds.txt_report_title)).getText().toString());
        ReportViewPaper pager = (ReportViewPaper) activity.findViewById(AchieveIds.report_viewpaper);
        // The range 3 to 5 inclusive gives 5 - 3 + 1 = 3 pages. Current item 2 is the last page,
        // the newest report number 5.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void theFirstPageShowsItsKeptReportWithoutASwipe() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AchieveService service = Robolectric.buildService(AchieveService.class).create().get();
        ReportData week = new ReportData();
        week.setResourceType(3);
        // Report number 5 is the max of the range below, so this record belongs on the page that
        // opens first.
        week.setReportNo(5);
        week.setSteps(12000);
        service.saveData(week);
        Intent intent = new Intent().putExtra("report_stype", "1").putExtra("min_report_no", "3")
                .putExtra("max_report_no", "5");
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        // The page text fills in asynchronously, so the test waits until it starts with 12000. It
        // then checks that the first line is exactly that value, with no decimals.
        Host.waitUntil(() -> shown(activity).startsWith("12000"));
        assertEquals("12000", shown(activity).split("\n")[0]);
    }

    /**
     * currentReport is read as a field, and its view is cast to TextView, so the page's root view
     * must be a text view.
     */
    private static String shown(ReportActivity activity) {
        return activity.currentReport == null || activity.currentReport.getView() == null ? ""
                : ((TextView) activity.currentReport.getView()).getText().toString();
    }
}
