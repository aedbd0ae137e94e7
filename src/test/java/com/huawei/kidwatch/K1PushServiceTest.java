package com.huawei.kidwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.huawei.bone.service.CloudSyncTest;
import com.huawei.kidwatch.common.lib.utils.PreferenceUtil;
import com.huawei.kidwatch.common.ui.view.AccountExpiredDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import server.LocalServers;

@RunWith(RobolectricTestRunner.class)
public class K1PushServiceTest {

    @Test
    public void reportsTheSavedTokenOnceTheServerTakesItAndAsksForASignInWhenRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServers servers = LocalServers.start("{}");
        try {
            PreferenceUtil.put(app, "push_access_token", "tok-7");
            Robolectric.buildService(K1PushService.class).create().startCommand(0, 1);
            Intent expired = null;
            for (int i = 0; i < 250 && expired == null; i++) {
                Thread.sleep(20);
                expired = Shadows.shadowOf(app).getNextStartedActivity();
            }
            assertEquals(AccountExpiredDialogActivity.class.getName(), expired.getComponent().getClassName());
            assertFalse(PreferenceUtil.getBoolean(app, "k1pushtokenflag", false));
            CloudSyncTest.signIn(app, "u1", "token-1");
            Robolectric.buildService(K1PushService.class).create().startCommand(0, 1);
            for (int i = 0; i < 250 && !PreferenceUtil.getBoolean(app, "k1pushtokenflag", false); i++) {
                Thread.sleep(20);
            }
        } finally {
            CloudSyncTest.stop(servers);
        }
        assertTrue(PreferenceUtil.getBoolean(app, "k1pushtokenflag", false));
    }
}
