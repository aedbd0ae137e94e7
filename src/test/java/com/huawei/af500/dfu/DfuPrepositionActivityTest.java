/*
 * Checks that the pre-upgrade screen's next button, with no band connected, shows the toast that
 * asks to connect first.
 */
package com.huawei.af500.dfu;

import static org.junit.Assert.assertEquals;

import com.huawei.af500.ResourceIds;
import com.huawei.af500.StringIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DfuPrepositionActivityTest {

    @Test
    public void nextWithoutAConnectedBandAsksToConnectFirst() {
        DfuPrepositionActivity activity = Robolectric.buildActivity(DfuPrepositionActivity.class).setup().get();
        // No band connection is set up anywhere in this test, so the click meets the not-connected
        // case.
        activity.findViewById(ResourceIds.btn_dfu_next).performClick();
        assertEquals(activity.getString(StringIds.please_connect_first), ShadowToast.getTextOfLatestToast());
    }
}
