package com.huawei.achievement.ui.report;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.huawei.achievement.AchieveIds;
import com.huawei.achievement.AchieveResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }
}
