/*
 * Opens the find-phone guide screen and checks that its title view exists and shows the find_phone
 * string.
 */
package com.huawei.af500.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.huawei.af500.ResourceIds;
import com.huawei.af500.StringIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FindPhoneGuideActivityTest {

    @Test
    public void opensWithItsLayoutAndTitle() {
        FindPhoneGuideActivity activity = Robolectric.buildActivity(FindPhoneGuideActivity.class).setup().get();
        TextView title = (TextView) activity.findViewById(ResourceIds.title);
        // Checked first, so a layout without the title fails here rather than with a
        // NullPointerException on the next line.
        assertNotNull(title);
        assertEquals(activity.getString(StringIds.find_phone), title.getText().toString());
    }
}
