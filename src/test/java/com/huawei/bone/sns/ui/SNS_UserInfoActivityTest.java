/*
 * Checks that the user info screen inflates a LinearLayout root and is finishing after setup. It
 * then tests the screen's static text updaters directly. The second test stops after create and
 * replaces the model and text views with fresh ones. It then calls updateHeightText,
 * updateWeightText and updateBirthdayText with chosen unit types and values.
 */
package com.huawei.bone.sns.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.sns.model.UserBasicInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SNS_UserInfoActivityTest {

    @Test
    public void opensWithItsLayoutAndCloses() {
        SNS_UserInfoActivity activity = Robolectric.buildActivity(SNS_UserInfoActivity.class).setup().get();
        android.view.ViewGroup content = (android.view.ViewGroup) activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof android.widget.LinearLayout);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void heightAndWeightShowInTheChosenUnit() {
        // Only create runs; the fields are then set by hand, so each updater writes to views owned
        // by this test.
        SNS_UserInfoActivity activity = Robolectric.buildActivity(SNS_UserInfoActivity.class).create().get();
        activity.userInfo = new UserBasicInfo();
        activity.heightText = new TextView(activity);
        activity.heightUnitText = new TextView(activity);
        activity.weightText = new TextView(activity);
        activity.weightUnitText = new TextView(activity);

        activity.userInfo.height_unit_type = 1;
        activity.userInfo.height_ft = 69;
        // With unit type 1 the value 69 is taken as inches and shown as feet and inches: 69 / 12 =
        // 5 with 9 left over, giving 5'9''.
        SNS_UserInfoActivity.updateHeightText(activity);
        assertEquals("5'9''", activity.heightText.getText().toString());
        // The unit label comes from index 1 of height_array_unit, the same index as the unit type.
        assertEquals(activity.getResources().getStringArray(R.array.height_array_unit)[1],
                activity.heightUnitText.getText().toString());

        activity.userInfo.weight_unit_type = 0;
        activity.userInfo.weight = 70f;
        SNS_UserInfoActivity.updateWeightText(activity);
        // With unit type 0 the stored weight is shown as is; the float 70f prints as 70.0.
        assertEquals("70.0", activity.weightText.getText().toString());

        activity.userInfo.birthday = "1990x";
        activity.birthText = new TextView(activity);
        // A malformed birthday string shows the please-set prompt instead of a date.
        SNS_UserInfoActivity.updateBirthdayText(activity);
        assertEquals(activity.getString(R.string.sns_please_set_birthday), activity.birthText.getText().toString());
        activity.userInfo.birthday = "19900315";
        // An eight-digit value in year, month, day order is shown with dashes between the parts.
        SNS_UserInfoActivity.updateBirthdayText(activity);
        assertEquals("1990-03-15", activity.birthText.getText().toString());
    }
}
