/*
 * Checks that SinaShareResultActivity, started with a share result code of 0, shows the success
 * toast and then finishes once the main looper runs.
 */
package com.huawei.achievement.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.achievement.AchieveResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SinaShareResultActivityTest {

    @Test
    public void tellsHowTheShareEndedAndCloses() {
        // A result code of 0 is the case shown as success.
        Intent result = new Intent().putExtra("_weibo_resp_errcode", 0);
        SinaShareResultActivity activity = Robolectric.buildActivity(SinaShareResultActivity.class, result).create().get();
        assertEquals(activity.getString(AchieveResources.achieve_shared_success), ShadowToast.getTextOfLatestToast());
        // The close happens only after queued main-looper work runs, so the looper is idled before
        // isFinishing is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
