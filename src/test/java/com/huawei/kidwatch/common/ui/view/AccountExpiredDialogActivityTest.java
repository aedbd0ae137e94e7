/*
 * Checks that the expired-account dialog sends the user to the sign-in screen after either confirm
 * or back. The first instance is driven through its confirm view, and the started intent is
 * checked for its target class, flags and login extra, and the dialog must be finishing. A second,
 * separate instance covers the back path because the first one has already finished.
 */
package com.huawei.kidwatch.common.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.kidwatch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AccountExpiredDialogActivityTest {

    @Test
    public void confirmAndBackBothGoToSignIn() {
        AccountExpiredDialogActivity activity = Robolectric.buildActivity(AccountExpiredDialogActivity.class).setup().get();
        activity.findViewById(R.id.common_tv_relogin_confirm).performClick();
        Intent login = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.huawei.bone.ui.login.LoginActivity", login.getComponent().getClassName());
        // The flags are compared for equality, so any further flag on the login intent fails this
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());
        assertTrue(login.getBooleanExtra("kone.login.view.extrakey", false));
        assertTrue(activity.isFinishing());

        // A fresh activity is built because the first one is already finishing.
        AccountExpiredDialogActivity other = Robolectric.buildActivity(AccountExpiredDialogActivity.class).setup().get();
        other.onBackPressed();
        assertEquals("com.huawei.bone.ui.login.LoginActivity",
                Shadows.shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }
}
