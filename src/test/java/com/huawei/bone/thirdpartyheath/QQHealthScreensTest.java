/*
 * Opens each link screen, clicks its button, and reads the outcome from ShadowToast or from which
 * screens finish and start.
 */
package com.huawei.bone.thirdpartyheath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.huawei.bone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * QQ health and MyFitnessPal links, for a user not signed in to either.
 */
@RunWith(RobolectricTestRunner.class)
public class QQHealthScreensTest {

    @Test
    public void qqHealthWithoutQqSaysSoAndDisconnectClosesBothScreens() {
        QQHealthActivity health = Robolectric.buildActivity(QQHealthActivity.class).setup().get();
        // With no QQ app installed, the open button only shows a toast.
        health.findViewById(R.id.OpenQQHealthButton).performClick();
        assertEquals(health.getString(R.string.prompt_no_qq_app), ShadowToast.getTextOfLatestToast());

        health.findViewById(R.id.DisconnectQQHealthButton).performClick();
        // Disconnect opens a separate dialog activity, so that activity is built from the intent
        // the screen started.
        Intent dialogIntent = shadowOf(health).getNextStartedActivity();
        assertEquals(QQHealthDisconnectDialog.class.getName(), dialogIntent.getComponent().getClassName());

        QQHealthDisconnectDialog dialog = Robolectric.buildActivity(QQHealthDisconnectDialog.class, dialogIntent).setup().get();
        // Confirming finishes the dialog and also the health screen behind it.
        dialog.findViewById(R.id.qqhealthDisconnectButton).performClick();
        assertTrue(dialog.isFinishing());
        assertTrue(health.isFinishing());
    }

    @Test
    public void qqHealthConnectWithoutASignedInQqCloses() {
        QQHealthConnectActivity activity = Robolectric.buildActivity(QQHealthConnectActivity.class).setup().get();
        activity.findViewById(R.id.qqhealthConnectButton).performClick();
        assertTrue(activity.isFinishing());
        // Nothing is started, not even a sign-in screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void myFitnessPalSignInWithoutItsAppSaysItFailed() {
        MyftOuthActivity activity = Robolectric.buildActivity(MyftOuthActivity.class).setup().get();
        // Connecting from this screen without the MyFitnessPal app ends in the connect-failed
        // toast.
        activity.findViewById(R.id.myfitnesspal_connect).performClick();
        assertEquals(activity.getString(R.string.myfitnesspal_dialog_connect_fail), ShadowToast.getTextOfLatestToast());
    }
}
