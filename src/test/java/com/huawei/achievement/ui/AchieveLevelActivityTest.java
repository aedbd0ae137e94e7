/*
 * Checks that the level screen shows the title for the level that a stored total distance earns. A
 * total report is saved through the achievement service first. The activity is then built, and its
 * current-level text is compared with a level title string.
 */
package com.huawei.achievement.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.huawei.achievement.AchieveIds;
import com.huawei.achievement.AchieveResources;
import com.huawei.achievement.model.TotalReport;
import com.huawei.achievement.service.AchieveService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AchieveLevelActivityTest {

    @Test
    public void showsTheLevelForTheDistanceWalked() {
        Application app = RuntimeEnvironment.getApplication();
        AchieveService service = Robolectric.buildService(AchieveService.class).create().get();
        TotalReport total = new TotalReport();
        total.setResourceType(1);
        total.setDistance(20);
        // The record is saved before the activity is built so the screen can read it when it
        // loads. The test expects a distance of 20 to map to the level-2 title.
        service.saveData(total);
        AchieveLevelActivity activity = Robolectric.buildActivity(AchieveLevelActivity.class).setup().get();
        // Runs queued main-thread work so that any result posted back to the UI is applied before
        // the text is read.
        ShadowLooper.idleMainLooper();
        TextView level = (TextView) activity.findViewById(AchieveIds.achieve_level_currentlevel);
        assertEquals(activity.getString(AchieveResources.achieve_level_2_title_textview), level.getText().toString());
    }
}
