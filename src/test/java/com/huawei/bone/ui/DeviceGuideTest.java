/*
 * Builds each guide screen with setup(), clicks its buttons and checks the started-activity queue,
 * the latest toast and the finishing flag. With no band connected in the test environment, the
 * pairing guide and the service set-up stop at a not-paired toast instead of moving on. Posted and
 * delayed work is flushed with ShadowLooper, including a one-second advance for the device-change
 * screen.
 */
package com.huawei.bone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.huawei.bone.R;
import com.huawei.bone.ui.login.LoginActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The first-run guides: the app guide (sign in or try), the band pairing guide and the service
 * set-up, and the screen that closes after a change of device.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceGuideTest {

    @Test
    public void guideTrialOpensUserInfoAndASignedOutLoginKeepsTheGuide() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.btn_try_out).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(com.huawei.bone.ui.setting.UserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isStartupGuide", false));
        // Trying out starts the profile screen but leaves the guide running, which the sign-in
        // steps below rely on.
        assertFalse(guide.isFinishing());

        // Sign-in is started for a result, and the guide's next move depends on the result code it
        // gets back.
        guide.findViewById(R.id.btn_login).performClick();
        ShadowActivity.IntentForResult login = shadowOf(guide).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Drains the plain start queue so the null check below sees only starts caused by the
        // cancelled result.
        shadowOf(guide).getNextStartedActivity();
        // A cancelled sign-in must neither close the guide nor start anything.
        shadowOf(guide).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertFalse(guide.isFinishing());
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void pairingGuideGoesToItsSecondStepAndCompleteWithoutABandSaysNotPaired() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BOneGuideActivity.class);
        // The guide is entered as if a B2 band were already paired over Bluetooth; completion
        // below still reports no band.
        intent.putExtra("isBluetoothPaired", true);
        intent.putExtra("DeviceType", "B2");
        BOneGuideActivity guide = Robolectric.buildActivity(BOneGuideActivity.class, intent).setup().get();
        // Flushes work the guide posts while starting, before the first button is pressed.
        ShadowLooper.idleMainLooper();
        guide.findViewById(R.id.btn_bone_pair_first_next).performClick();
        // The complete button is looked up only after the first step's next button has moved the
        // guide on.
        View complete = guide.findViewById(R.id.btn_bone_pair_second_complete);
        complete.performClick();
        assertEquals(guide.getString(R.string.guide_band_not_paired), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void serviceSetUpWithoutABandSaysNotPaired() {
        GuideServicePlatform platform = Robolectric.buildActivity(GuideServicePlatform.class).setup().get();
        ShadowLooper.idleMainLooper();
        // With no band connected, OK shows the not-paired toast and the screen is not finished.
        platform.findViewById(R.id.guide_service_platform_ok_bt).performClick();
        assertEquals(platform.getString(R.string.guide_band_not_paired), ShadowToast.getTextOfLatestToast());
        assertFalse(platform.isFinishing());
    }

    @Test
    public void changeDeviceSuccessClosesTheOtherScreensThenOpensTheMainScreen() {
        // An earlier guide screen is left open so the change-device screen's start can be seen
        // closing it.
        GuideServicePlatform earlier = Robolectric.buildActivity(GuideServicePlatform.class).setup().get();
        ChangeDeviceSuccessActivity activity = Robolectric.buildActivity(ChangeDeviceSuccessActivity.class).setup().get();
        // The earlier screen is already finishing right after the new screen's setup, before any
        // looper time passes.
        assertTrue(earlier.isFinishing());
        assertFalse(activity.isFinishing());
        // Advancing the clock one second runs the new screen's delayed step, which finishes it and
        // starts the main screen.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
