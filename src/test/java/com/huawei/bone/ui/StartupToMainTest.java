/*
 * Drives the app's opening screens in Robolectric and checks where each one sends the user next.
 * In the first test, the startup screen launches the login screen for a result. The login result
 * is handed back through the startup screen's shadow, and the main screen is built from the intent
 * the startup screen then starts. The main screen keeps its right menu fragment, drawer layout and
 * left menu in static fields, so each test reads them just after building a main screen. Other
 * tests reach a signed-in or profiled state with the sign-in helper and the Host helpers. They
 * then call Host.forgetProcess and rebuild the splash and startup screens, and the locale
 * qualifiers pick the regional flow.
 */
package com.huawei.bone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.huawei.bone.Host;
import com.huawei.bone.R;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.UserInfoTable;
import com.huawei.bone.ui.login.LoginActivity;
import com.huawei.bone.ui.login.SignInTest;
import com.huawei.bone.ui.setting.SelectDeviceActivity;
import com.huawei.bone.ui.setting.UserInfoActivity;
import com.huawei.bone.util.BOneUtil;
import com.huawei.common.util.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartupToMainTest {
    /**
     * The Robolectric application, used for the device settings and the database reads and writes
     * in these tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void useWithoutSignInOpensTheMainScreenWithItsDrawers() {
        // The device type is stored before setup() so that it is already in place when the startup
        // screen's lifecycle runs.
        DeviceUtil.setSelectDeviceType(context, 1);
        // setup() takes the activity through create, start and resume, so any screen it launches
        // on the way is already recorded by its shadow.
        ActivityController<StartupActivity> startup = Robolectric.buildActivity(StartupActivity.class).setup();
        ShadowActivity shadow = Shadows.shadowOf(startup.get());
        // This takes the first screen started for a result; if the login screen were started
        // without a request for a result, this would be null and the next line would throw.
        ShadowActivity.IntentForResult forLogin = shadow.getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), forLogin.intent.getComponent().getClassName());

        // The login screen is built from the exact intent the startup screen sent, so it sees the
        // same extras.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, forLogin.intent).setup().get();
        login.findViewById(R.id.btn_huawei_use_without_login).performClick();
        // Skipping sign-in must finish the login screen; its result code and result intent are
        // then read from its shadow.
        assertTrue(login.isFinishing());
        ShadowActivity loginShadow = Shadows.shadowOf(login);
        // receiveResult delivers the login result to the startup screen's onActivityResult,
        // matched by the original intent; this is what moves the startup screen on to the main
        // screen.
        shadow.receiveResult(forLogin.intent, loginShadow.getResultCode(), loginShadow.getResultIntent());

        // The main screen is started with a plain startActivity, and the startup screen finishes
        // itself.
        Intent main = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(startup.get().isFinishing());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Posted work runs here, so the drawers and the right menu fragment are attached before
        // they are checked.
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.findViewById(R.id.main_home_content_drawer_layout));
        // rightMenuFragment is a static field, filled by the main screen built just above.
        assertTrue(MainActivity.rightMenuFragment.isAdded());
        // No member data says the member service is unsupported, so its entry stays.
        assertEquals(View.VISIBLE, MainActivity.rightMenuFragment.memberView1.getVisibility());
        assertNotNull(activity.findViewById(R.id.right_menu_name));
    }

    @Test
    public void theRightMenuNameOpensTheUserInfo() {
        // The main screen is built with no extras, unlike the one started by the startup screen.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // The empty loop drains every screen that the main screen started during setup, so the
        // next read returns only what the click below starts.
        while (shadow.getNextStartedActivity() != null) {
        }
        // The name view is found inside the fragment's own view rather than through the activity.
        MainActivity.rightMenuFragment.getView().findViewById(R.id.right_menu_name).performClick();
        assertEquals("com.huawei.bone.ui.setting.UserInfoActivity", shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void aSignedInUserWithANicknameIsSentOnToChooseABand() throws Exception {
        // signIn runs the whole sign-in from the startup screen through the login screens and
        // hands back the login result.
        SignInTest.signIn("15550004444");
        UserInfoTable profile = BOneDBUtil.getUserInfoTable(context, BOneDBUtil.getUserIDFromDB(context));
        profile.nickName = "Kim";
        // The nickname is written into the stored profile, and the write must report success.
        assertTrue(BOneDBUtil.setUserInfoTable(context, profile));
        // This waits until the sign-in has stored a cloud switch value other than -1; the splash
        // screen below reads that value.
        Host.waitUntil(() -> BOneUtil.getCloudSwitchValue(context) != -1);
        Host.forgetProcess();
        // The same restart sequence as in the sign-in test: the splash screen first, then a fresh
        // startup screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        // A non-null result means the startup screen went on to device selection for this
        // signed-in user with a nickname.
        assertNotNull(Host.next(startup, SelectDeviceActivity.class));
    }

    @Test
    @Config(qualifiers = "en-rGB")
    public void inTheEuTheProfileOfTheStartIsNotAskedForAgain() {
        // The isStartupGuide extra opens the profile screen as a step of the startup guide.
        Intent guide = new Intent(context, UserInfoActivity.class).putExtra("isStartupGuide", true);
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, guide).setup().get();
        profile.findViewById(R.id.btn_userinfo_next).performClick();
        assertNotNull(Host.next(profile, SelectDeviceActivity.class));
        // A fresh startup screen must go straight to device selection, not ask for the profile
        // again; the en-rGB qualifier selects this regional flow.
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        assertEquals(SelectDeviceActivity.class.getName(), Shadows.shadowOf(startup).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "en-rGB")
    public void inTheEuAUserWithAProfileMayOpenTheSettingsDrawer() {
        // The has-user-info flag is stored before the main screen is built, so the main screen
        // reads it when it is created.
        DeviceUtil.setHasUserInfo(context, true);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Both drawerLayout and leftMenuLayout are static fields set by the main screen just
        // built; LOCK_MODE_UNLOCKED means the left drawer can be opened.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, MainActivity.drawerLayout.getDrawerLockMode(MainActivity.leftMenuLayout));
    }
}
