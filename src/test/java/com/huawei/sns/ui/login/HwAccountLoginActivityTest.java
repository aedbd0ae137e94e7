/*
 * Signs in with a phone number through the app's sign-in helper, then checks that the home screen
 * starts no sign-in screen and holds that account. After the account is cleared, the sign-in
 * screen finishes at once and restores the same id as the one read from the app database. With no
 * one signed in, the sign-in screen instead starts the account sign-in screen for a result.
 */
package com.huawei.sns.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.huawei.bone.Host;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.loginhuaweieu.ui.StartUpLoginEUActivity;
import com.huawei.bone.ui.login.SignInTest;
import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The messaging module works for the account the user signed in with, and its sign-in screen
 * takes that account again when the module has lost it.
 */
@RunWith(RobolectricTestRunner.class)
public class HwAccountLoginActivityTest {

    @Test
    public void theModuleOpensWithTheSignedInAccountAndItsSignInTakesItBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignInTest.signIn("15550001234");
        // The app database keeps the user id as a string; it is the id the module must restore.
        long userId = Long.parseLong(BOneDBUtil.getUserIDFromDB(context));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home started no sign-in screen, so the account was already in place.
        assertNull(Host.next(home, HwAccountLoginActivity.class));
        assertEquals("15550001234", AccountManager.getInstance().getAccountInfo().userName);

        // Clearing drops the held account, so the sign-in screen has to take it up again.
        AccountManager.getInstance().clearAccount();
        HwAccountLoginActivity login = Robolectric.buildActivity(HwAccountLoginActivity.class).setup().get();
        assertTrue(login.isFinishing());
        assertEquals(userId, AccountManager.getInstance().getAccountId());
    }

    @Test
    public void withoutASignedInAccountItOpensTheAccountsSignIn() throws Exception {
        HwAccountLoginActivity login = Robolectric.buildActivity(HwAccountLoginActivity.class).setup().get();
        assertNotNull(Host.nextForResult(login, StartUpLoginEUActivity.class));
    }
}
