/*
 * Checks the band upgrade screen's next button. With no band connected, the button shows the
 * no-connection toast. Once the stored upgrade state is 2, the button starts the next upgrade step
 * for a result instead, and that step stays open when built from the intent.
 */
package com.huawei.af500.baseband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.huawei.af500.ResourceIds;
import com.huawei.af500.StringIds;
import com.huawei.af500.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseBandUpgradeActivityTest {

    @Test
    public void nextNeedsAConnectedBandUnlessAStepIsPending() {
        BaseBandUpgradeActivity activity = Robolectric.buildActivity(BaseBandUpgradeActivity.class).setup().get();
        activity.findViewById(ResourceIds.btn_dfu_next).performClick();
        assertEquals(activity.getString(StringIds.no_bluetooth_connection), ShadowToast.getTextOfLatestToast());

        // The state is written to the store that FileUtil reads, so the screen sees state 2 on the
        // next click without being rebuilt.
        FileUtil.putInt(activity, "com.fenda.hwbracelet.ST_UPGRADE_STATE", 2);
        activity.findViewById(ResourceIds.btn_dfu_next).performClick();
        // The step is started for a result, so it is taken from the for-result queue rather than
        // the plain started-activity queue.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ST_UpgradeActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(ST_UpgradeActivity.class, next).setup().get().isFinishing());
    }
}
