/*
 * Checks the picture chooser. Tapping a picture stores that view's id and a selected flag in
 * preferences and closes the screen. Cancel closes it and leaves the stored id at the default of
 * 0.
 */
package com.huawei.kidwatch.menu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.kidwatch.R;
import com.huawei.kidwatch.common.lib.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectPictrueActivityTest {

    @Test
    public void tappingAPictureKeepsItAndCloses() {
        SelectPictrueActivity activity = Robolectric.buildActivity(SelectPictrueActivity.class).setup().get();
        activity.findViewById(R.id.menu_img_father_on).performClick();
        // The stored value is the clicked view's resource id itself, so readers compare it against
        // R.id values.
        assertEquals(R.id.menu_img_father_on, PreferenceUtil.getInt(activity, "selectedimg", 0));
        assertTrue(PreferenceUtil.getBoolean(activity, "isselectImg"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelClosesWithoutChoosing() {
        SelectPictrueActivity activity = Robolectric.buildActivity(SelectPictrueActivity.class).setup().get();
        activity.findViewById(R.id.menu_pic_cancle).performClick();
        assertTrue(activity.isFinishing());
        // 0 is both the default passed in and the expected result, so this shows only that no
        // nonzero id was stored.
        assertEquals(0, PreferenceUtil.getInt(activity, "selectedimg", 0));
    }
}
