package com.huawei.bone.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.huawei.bone.Host;
import com.huawei.bone.R;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.LoginType;
import com.huawei.bone.db.UserConfigTable;
import com.huawei.bone.loginhuaweieu.ui.InputValidationActivity;
import com.huawei.bone.loginhuaweieu.ui.StartUpLoginEUActivity;
import com.huawei.bone.util.BOneUtil;
import com.huawei.bone.ui.SplashActivity;
import com.huawei.bone.ui.StartupActivity;
import com.huawei.bone.ui.setting.UserInfoActivity;
import com.huawei.sns.logic.account.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * Signing in from the start with the Huawei account: its sign-in screens, the code the account
 * server sends, and the app's own steps after them.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /** The code that the account server's message gave the account, as its log shows it. */
    public static String sentCode(String account) {
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AccountServer")) {
            if (item.msg.startsWith("verification code for " + account + ": ")) {
                code = item.msg.substring(item.msg.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }

    public static void giveResult(Activity parent, ShadowActivity.IntentForResult started, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * From the start: the Huawei sign-in, the phone number and password, the code sent to it; the
     * start has then gone on to the next screen.
     */
    public static StartupActivity signIn(final String phoneNumber) throws Exception {
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        ShadowActivity.IntentForResult forLogin = Host.nextForResult(startup, LoginActivity.class);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, forLogin.intent).setup().get();
        signInWithHuawei(login, phoneNumber);
        giveResult(startup, forLogin, login);
        return startup;
    }

    /**
     * On the app's sign-in screen: the Huawei sign-in, the phone number and password, the code sent
     * to it; the screen has then closed with its result.
     */
    public static void signInWithHuawei(final LoginActivity login, final String phoneNumber) throws Exception {
        login.findViewById(R.id.btn_huawei_login).performClick();

        StartUpLoginEUActivity welcome = Robolectric.buildActivity(StartUpLoginEUActivity.class,
                Host.next(login, StartUpLoginEUActivity.class)).setup().get();
        welcome.findViewById(R.id.btn_login).performClick();
        ShadowActivity.IntentForResult forPhone = Host.nextForResult(welcome, com.huawei.bone.loginhuaweieu.ui.LoginActivity.class);
        com.huawei.bone.loginhuaweieu.ui.LoginActivity phone = Robolectric.buildActivity(
                com.huawei.bone.loginhuaweieu.ui.LoginActivity.class, forPhone.intent).setup().get();
        ((EditText) phone.findViewById(R.id.et_user_phone)).setText(phoneNumber);
        ((EditText) phone.findViewById(R.id.et_user_psd_phone)).setText("secret1!");
        phone.findViewById(R.id.btn_login_phone).performClick();

        ShadowActivity.IntentForResult forCode = Host.nextForResult(phone, InputValidationActivity.class);
        final InputValidationActivity code = Robolectric.buildActivity(InputValidationActivity.class, forCode.intent).setup().get();
        Host.waitUntil(() -> sentCode(phoneNumber) != null);
        ((EditText) code.findViewById(R.id.edit_validation_address_input)).setText(sentCode(phoneNumber));
        code.findViewById(R.id.btn_validation_input_OK).performClick();
        Host.waitUntil(code::isFinishing);
        giveResult(phone, forCode, code);
        giveResult(welcome, forPhone, phone);
        Host.waitUntil(login::isFinishing);
    }

    @Test
    public void anAccountOfTheirOwnSignsInAndStaysSignedInAcrossARestart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StartupActivity startup = signIn("15550001234");
        assertEquals(UserInfoActivity.class.getName(), Host.next(startup, UserInfoActivity.class).getComponent().getClassName());
        assertTrue(BOneDBUtil.getLoginState(context));
        String userId = BOneDBUtil.getUserIDFromDB(context);
        UserConfigTable user = BOneDBUtil.getUserConfigTable(context, userId);
        assertEquals("15550001234", user.userName);
        assertEquals(LoginType.Huawei.ordinal(), user.loginType);
        assertTrue(!BOneDBUtil.getAccessToken(context).isEmpty());
        assertEquals(Long.parseLong(userId), AccountManager.getInstance().getAccountId());

        // A new start, through the splash once the sign-in kept the cloud switch, and what the one
        // after it reads: the stored sign-in stands.
        Host.waitUntil(() -> BOneUtil.getCloudSwitchValue(context) != -1);
        Host.forgetProcess();
        Robolectric.buildActivity(SplashActivity.class).setup();
        StartupActivity again = Robolectric.buildActivity(StartupActivity.class).setup().get();
        assertEquals(UserInfoActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        Host.forgetProcess();
        assertTrue(BOneDBUtil.getLoginState(context));
        assertEquals(userId, BOneDBUtil.getUserIDFromDB(context));
    }
}
