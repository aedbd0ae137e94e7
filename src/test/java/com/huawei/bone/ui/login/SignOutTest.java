package com.huawei.bone.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import com.huawei.common.view.CustomDialog;
import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
}
