package com.huawei.bone.broadcast.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.LoginType;
import com.huawei.bone.db.UserConfigDao;
import com.huawei.bone.db.UserConfigTable;
import com.huawei.bone.service.PhoneService;
import com.huawei.bone.ui.login.TokenExpireDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PhoneReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        BOneDBUtil.setmUserID(null);
        BOneDBUtil.setmUserConfigTable(null);
    }

    /** Forgets what the app's own start started, so a test sees only what its broadcast does. */
    private void drain() {
        while (shadowOf(app).getNextStartedService() != null) { }
        while (shadowOf(app).getNextStoppedService() != null) { }
        while (shadowOf(app).getNextStartedActivity() != null) { }
    }

    private void send(String action) {
        drain();
        Intent intent = new Intent(action);
        intent.setPackage(app.getPackageName());
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    /** Signs user u1 in through the given login type, in the app's own tables. */
    private UserConfigDao signIn(LoginType type) {
        BOneDBUtil.resetUserIDFromDB(app, "u1");
        BOneDBUtil.setmUserID(null);
        BOneDBUtil.setmUserConfigTable(null);
        UserConfigTable row = new UserConfigTable();
        row.userId = "u1";
        row.loggedIn = true;
        row.loginType = type.ordinal();
        UserConfigDao dao = new UserConfigDao(app);
        assertTrue(dao.insert(row) > 0);
        assertTrue(BOneDBUtil.getLoginState(app));
        return dao;
    }

    @Test
    public void unlockingTheScreenStartsThePhoneServiceToReconnect() {
        send("android.intent.action.USER_PRESENT");
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(PhoneService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void anInvalidTokenOfASignedOutUserShowsNoExpiryDialog() {
        Intent intent = new Intent("com_huawei_healthcloud_hw_data_request_action_token_invalidation");
        intent.setPackage(app.getPackageName());
        intent.putExtra("EXCEPTION_CODE", 401);
        drain();
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Config(qualifiers = "zh-rCN")
    @Test
    public void removingTheHuaweiAccountLogsItsUserOutAndStopsTheServices() {
        UserConfigDao dao = signIn(LoginType.Huawei);
        send("com.huawei.hwid.ACTION_REMOVE_ACCOUNT");
        assertFalse(dao.queryUserConfig("u1").loggedIn);
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertNotNull(stopped);
    }

    @Config(qualifiers = "en-rUS")
    @Test
    public void removingTheAccountOutsideChinaKeepsTheUserSignedIn() {
        UserConfigDao dao = signIn(LoginType.Huawei);
        send("com.huawei.hwid.ACTION_REMOVE_ACCOUNT");
        assertTrue(dao.queryUserConfig("u1").loggedIn);
        assertNull(shadowOf(app).getNextStoppedService());
    }
}
