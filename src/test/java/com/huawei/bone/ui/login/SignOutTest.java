package com.huawei.bone.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import com.huawei.common.view.CustomDialog;
import android.content.Intent;

import com.huawei.bone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Signing out: the login-expired notice sends the user to sign out, and the account screen's
 * sign-out ends the session.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    @Test
    public void expiredLoginNoticeOkSignsOutForARelogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TokenExpireDialog.class);
        intent.putExtra("TOKEN_EXPIRE", true);
        TokenExpireDialog activity = Robolectric.buildActivity(TokenExpireDialog.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((CustomDialog) dialog).getPositiveButton().performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LogoutActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("NEED_RELOGIN", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signOutEndsTheSessionAndRestartsTheApp() throws InterruptedException {
        LogoutActivity activity = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.btn_logout).performClick();
        assertEquals(1, shadowOf(activity).getResultCode());
        // The message center unbinds on a thread of its own; the restart follows its call-back.
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(com.huawei.bone.ui.SplashActivity.class.getName(), next.getComponent().getClassName());
    }
}
