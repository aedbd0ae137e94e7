/*
 * Two screen checks that need no service data. The first checks the medal share card built from
 * name and description extras: its first dialog item sends the two, joined by a newline, through a
 * chooser. The second checks the report screen: with week report numbers stored in preferences, a
 * tap on its week layout opens the weekly report page over that stored range.
 */
package com.huawei.achievement.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.huawei.achievement.AchieveIds;
import com.huawei.achievement.util.AchieveUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AchieveScreensTest {

    @Test
    public void theMedalCardOpensTheShareChoiceAndSharesTheMedalText() {
        Intent intent = new Intent().putExtra("medal_name", "Marathon").putExtra("medal_desc", "42 km in a day");
        AchieveMedalShareActivity activity = Robolectric.buildActivity(AchieveMedalShareActivity.class, intent).setup().get();
        assertEquals("Marathon", ((TextView) activity.findViewById(AchieveIds.medal_share_text)).getText().toString());
        // The card shows its dialog during setup, so the latest dialog is already the share choice
        // without any tap on the card.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Marathon\n42 km in a day", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theReportOpensTheWeeklyReportsKept() {
        Map<String, String> week = new HashMap<String, String>();
        week.put("weekReportNo", "5");
        week.put("weekMinReportNo", "3");
        Application app = RuntimeEnvironment.getApplication();
        // The keys are saved before the activity is built, so the screen reads them when it is
        // created, without any server response.
        AchieveUtils.savePreferences(app, week);
        AchieveReportActivity activity = Robolectric.buildActivity(AchieveReportActivity.class).setup().get();
        activity.findViewById(AchieveIds.recent_week_layout).performClick();
        Intent report = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.huawei.achievement.ui.report.ReportActivity", report.getComponent().getClassName());
        assertEquals("1", report.getStringExtra("report_stype"));
        // max comes from weekReportNo (5) and min from weekMinReportNo (3), both passed as
        // strings.
        assertEquals("5", report.getStringExtra("max_report_no"));
        assertEquals("3", report.getStringExtra("min_report_no"));
    }
}
