/*
 * Robolectric tests of the sign-out paths, most of which first sign in with SignInTest.signIn so
 * that a stored login exists. The token-expiry notice is an activity that shows a CustomDialog,
 * and its positive button starts the logout screen. The expiry broadcast is sent with a permission
 * string, and the main looper is idled so receivers run before Host.next looks for the notice. The
 * login state is read both right away and after Host.forgetProcess.
 */
package com.huawei.bone.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import com.huawei.common.view.CustomDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.huawei.account.AccountHelper;
import com.huawei.bone.Host;
import com.huawei.bone.R;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.LoginType;
import com.huawei.healthcloud.HWDataRequest;
import com.huawei.sns.logic.account.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Signing out: an expired token is told to a signed-in user, the notice sends them to sign out,
 * and the account screen shows the account and its sign-out ends the session.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    @Test
    public void expiredLoginNoticeOkSignsOutForARelogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TokenExpireDialog.class);
        intent.putExtra("TOKEN_EXPIRE", true);
        TokenExpireDialog activity = Robolectric.buildActivity(TokenExpireDialog.class, intent).setup().get();
        // The latest dialog shown is the one the notice activity opened on setup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((CustomDialog) dialog).getPositiveButton().performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LogoutActivity.class.getName(), next.getComponent().getClassName());
        // The logout screen is started with NEED_RELOGIN true, and the notice activity finishes
        // itself.
        assertTrue(next.getBooleanExtra("NEED_RELOGIN", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anExpiredTokenIsToldOnlyToASignedInUser() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent expired = new Intent(HWDataRequest.ACTION_TOKEN_INVALIDATION);
        // The first broadcast comes before any sign-in; after the idle, no notice may have been
        // started.
        context.sendBroadcast(expired, "com.huawei.wearable.permission.internal");
        ShadowLooper.idleMainLooper();
        assertNull(Host.next(context, TokenExpireDialog.class));

        SignInTest.signIn("15550001234");
        // The same broadcast after a sign-in must start the notice, carrying TOKEN_EXPIRE true.
        context.sendBroadcast(expired, "com.huawei.wearable.permission.internal");
        ShadowLooper.idleMainLooper();
        Intent notice = Host.next(context, TokenExpireDialog.class);
        assertNotNull(notice);
        assertTrue(notice.getBooleanExtra("TOKEN_EXPIRE", false));
    }

    @Test
    public void theAccountScreenShowsTheAccountAndSignOutEndsTheSession() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignInTest.signIn("15550009876");
        LogoutActivity activity = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        // Posted work runs here so the account name is filled in before it is read.
        ShadowLooper.idleMainLooper();
        // The account screen shows the signed-in phone number as the account name.
        assertEquals("15550009876", ((TextView) activity.findViewById(R.id.txt_user_mail)).getText().toString());
        activity.findViewById(R.id.btn_logout).performClick();
        // The sign-out tap sets result code 1 at once, before the unbinding finishes.
        assertEquals(1, shadowOf(activity).getResultCode());
        // The message center unbinds on a thread of its own; the restart follows its call-back.
        Host.waitUntil(() -> Host.next(activity, com.huawei.bone.ui.SplashActivity.class) != null);
        assertFalse(AccountManager.getInstance().isLoggedIn());
        // The restart (the same process) reads the sign-out.
        assertFalse(BOneDBUtil.getLoginState(context));
        Host.forgetProcess();
        // The stored login state is still false after Host.forgetProcess, and the user id reads as
        // NOT_SIGNED_IN.
        assertFalse(BOneDBUtil.getLoginState(context));
        assertEquals(AccountHelper.NOT_SIGNED_IN, AccountHelper.getUserId(context));
    }

    @Test
    public void aThirdPartyUserIsSignedOutWithTheApplicationContext() {
        Context context = RuntimeEnvironment.getApplication();
        // A third-party login is stored directly through Host, with an open id, no token and that
        // login type.
        Host.signIn("qq-open-id", null, LoginType.QQ);

        // The static sign-out is given the application context rather than an activity.
        LogoutActivity.logoutCurrentUser(context);
        Host.forgetProcess();
        assertFalse(BOneDBUtil.getLoginState(context));
    }
}
