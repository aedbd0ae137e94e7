/*
 * Tests the hobby picker, whose selection is a bit mask passed in through "user_hobbies" and read
 * back with getSelectedHobbies. A tap toggles the bit of the tapped grid position, the OK action
 * shows only while the mask differs from the starting one, and no more than five bits can be set.
 */
package com.huawei.bone.social.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.huawei.bone.social.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HobbiesActivityTest {

    /**
     * The starting selection is a bit mask passed in the intent.
     */
    private HobbiesActivity open(int hobbies) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HobbiesActivity.class);
        intent.putExtra("user_hobbies", hobbies);
        ActivityController<HobbiesActivity> c = Robolectric.buildActivity(HobbiesActivity.class, intent).setup();
        return c.get();
    }

    private void tap(HobbiesActivity activity, int position) {
        GridView grid = (GridView) activity.findViewById(R.id.id_hobbies_grid);
        // A real item view from the adapter is passed to the click, with the position doubling as
        // the row id.
        View item = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(item, position, position);
    }

    @Test
    public void tappingAHobbySelectsItAndTappingAgainUndoes() {
        HobbiesActivity activity = open(1);
        View ok = activity.findViewById(R.id.action_ok);
        tap(activity, 2);
        // Position 2 toggles bit 1 << 2 = 4, so the mask goes from 1 to 5.
        assertEquals(1 + 4, activity.getSelectedHobbies());
        assertEquals(View.VISIBLE, ok.getVisibility());
        tap(activity, 2);
        assertEquals(1, activity.getSelectedHobbies());
        // Back at the starting mask, the OK action hides again.
        assertEquals(View.INVISIBLE, ok.getVisibility());
    }

    @Test
    public void noMoreThanFiveHobbies() {
        // Five bits set, 1 + 2 + 4 + 8 + 16 = 31; tapping position 6 would add 64 but the mask
        // stays 31.
        HobbiesActivity activity = open(1 | 2 | 4 | 8 | 16);
        tap(activity, 6);
        assertEquals(31, activity.getSelectedHobbies());
    }
}
