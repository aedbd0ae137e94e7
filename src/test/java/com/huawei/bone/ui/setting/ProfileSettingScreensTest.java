/*
 * Drives three profile setting screens under Robolectric, building each activity through its full
 * start-up and then running the main looper so posted work finishes before any assertion. The goal
 * test reads the stored sport target for the current user, clicks a preset, saves, and reads the
 * table again to confirm the stored type and value match the activity's chosen value. The other
 * two tests check only that the user-info fragment and height view exist and that the device list
 * adapter has rows.
 */
package com.huawei.bone.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.huawei.bone.R;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.SportTargetTable;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileSettingScreensTest {

    @Test
    public void goalScreenSavesTheChosenGoal() {
        SetGoalActivity activity = Robolectric.buildActivity(SetGoalActivity.class).setup().get();
        // Advancing the looper by 100 ms, rather than only idling, lets delayed posts from the
        // dial's first sizing run before the width is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The goal that the dial's first sizing fills in is laid out again, and shows.
        assertTrue(activity.findViewById(R.id.goal_cal_steps).getWidth() > 0);
        String userId = BOneDBUtil.getUserIDFromDB(activity);
        // The stored value from before any click is kept to show the preset really changes the
        // goal; if the preset equalled it, the next assertion would fail.
        int before = BOneDBUtil.getSportTargetTable(activity, userId).goalValue;

        activity.findViewById(R.id.set_goal_img_severe).performClick();
        assertNotEquals(before, activity.goalValue);
        activity.findViewById(R.id.imgbtn_save_sure).performClick();
        // The save may post its work to the main thread, so the looper is idled before the table
        // is read back.
        shadowOf(Looper.getMainLooper()).idle();

        SportTargetTable saved = BOneDBUtil.getSportTargetTable(activity, userId);
        assertEquals(1, saved.goalType);
        assertEquals(activity.goalValue, saved.goalValue);
    }

    @Test
    public void userInfoScreenShowsTheProfile() {
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(activity.getFragmentManager().findFragmentById(R.id.userinfo_fragment));
        assertNotNull(activity.findViewById(R.id.geren_height));
    }

    @Test
    public void deviceChoiceListsTheBands() {
        SelectDeviceActivity activity = Robolectric.buildActivity(SelectDeviceActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) activity.findViewById(R.id.list_setup_device);
        assertTrue(list.getAdapter().getCount() > 0);
    }
}
