/*
 * Checks the last row of the services list. Its item in the activity's serviceItems must carry the
 * fitness-app title. Clicking it must start a settings activity for result, addressed by action
 * name, with request code 2.
 */
package com.huawei.bone.sns.newIdeafactory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.huawei.bone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ServicesActivityTest {

    @Test
    public void theMyFitnessPalRowOpensItsSettings() {
        ServicesActivity activity = Robolectric.buildActivity(ServicesActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.new_factory_listview);
        // The index comes from the adapter count, so the check follows the last row however many
        // rows come before it.
        int last = list.getAdapter().getCount() - 1;
        assertEquals(activity.getString(R.string.service_listview_item_myfitnesspal_content),
                activity.serviceItems.get(last).getTitle());
        // performItemClick on the list shadow runs the item click listener for that position.
        shadowOf(list).performItemClick(last);
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        // The started intent is matched by its action string, not by a component class.
        assertEquals("com.huawei.bone.open.MyfitnesspalSettingActivity", next.intent.getAction());
        assertEquals(2, next.requestCode);
    }
}
