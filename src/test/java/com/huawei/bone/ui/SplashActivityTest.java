/*
 * Follows the launch path from the splash screen through the agreement to the start screen.
 * afterSplash resolves the app's launcher intent, runs the splash for 1.5 seconds of looper time
 * and returns the screen it starts next. That next screen depends on the first-launch flag
 * DeviceUtil keeps. Accepting the agreement sets the flag, so a second splash skips the agreement,
 * while cancelling leaves it unset.
 */
package com.huawei.bone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.huawei.bone.R;
import com.huawei.common.util.DeviceUtil;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private Intent afterSplash() {
        // The launcher intent must resolve to the splash screen, as the manifest declares it.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertNotNull(splash.findViewById(R.id.def_start_page_parent));
        assertFalse(splash.isFinishing());
        // Advancing 1.5 seconds runs the splash's delayed step; before that the screen stays open.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        return Shadows.shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsTheAgreementWhoseStartOpensTheApp() {
        Intent next = afterSplash();
        assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());

        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, next).setup().get();
        // With the remind box clicked, start sets the first-launch flag but, as asserted below,
        // not the agree flag.
        agreement.findViewById(R.id.remind_cb).performClick();
        agreement.findViewById(R.id.useragreement_start).performClick();
        assertTrue(agreement.isFinishing());
        assertEquals(StartupActivity.class.getName(),
                Shadows.shadowOf(agreement).getNextStartedActivity().getComponent().getClassName());
        assertTrue(DeviceUtil.isNotFirstLaunch(context));
        assertFalse(DeviceUtil.isAgree(context));

        // The flag persists within the test, so the second splash goes straight to the start
        // screen.
        assertEquals(StartupActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void cancelOnTheAgreementLeavesTheFirstLaunchPending() {
        // Built without the splash's intent, the agreement's cancel closes it without marking the
        // first launch as done.
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        agreement.findViewById(R.id.cancel).performClick();
        assertTrue(agreement.isFinishing());
        assertFalse(DeviceUtil.isNotFirstLaunch(context));
    }
}
