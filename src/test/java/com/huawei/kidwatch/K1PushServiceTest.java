/*
 * Starts K1PushService twice against local servers started with an empty JSON body, then reads its
 * effects through shared preferences and the shadow application. Before sign-in the saved push
 * token is refused: the service opens AccountExpiredDialogActivity and leaves k1pushtokenflag
 * false. After Host.signIn the same start sets the flag. The token is then unregistered twice to
 * show the server held it.
 */
package com.huawei.kidwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import com.huawei.bone.Host;
import com.huawei.kidwatch.common.entity.BindUserServiceProvider;
import com.huawei.kidwatch.common.entity.model.UploadTMIDIOEntityModel;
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
        // Stopped in the finally block, so a failed assertion or a wait that gives up still stops
        // the servers.
        LocalServers servers = LocalServers.start("{}");
        try {
            PreferenceUtil.put(app, "push_access_token", "tok-7");
            // startCommand(0, 1) passes flags 0 and start id 1; the waits below poll until the
            // service's result shows.
            Robolectric.buildService(K1PushService.class).create().startCommand(0, 1);
            Intent[] expired = new Intent[1];
            // The started intent is stored into a one-element array, because a lambda cannot
            // assign a local variable.
            Host.waitUntil(() -> (expired[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null);
            assertEquals(AccountExpiredDialogActivity.class.getName(), expired[0].getComponent().getClassName());
            assertFalse(PreferenceUtil.getBoolean(app, "k1pushtokenflag", false));
            Host.signIn("u1", "token-1");
            Robolectric.buildService(K1PushService.class).create().startCommand(0, 1);
            Host.waitUntil(() -> PreferenceUtil.getBoolean(app, "k1pushtokenflag", false));
            // The server kept the token: it unregisters once, then it is no longer there.
            UploadTMIDIOEntityModel model = new UploadTMIDIOEntityModel();
            model.tmid = "tok-7";
            // kept takes true, then false, matching the ok value of the first and second
            // unregister.
            for (boolean kept : new boolean[] {true, false}) {
                Boolean[] unregistered = new Boolean[1];
                BindUserServiceProvider.getService(app).unregisterTmid(model, (none, text, ok) -> unregistered[0] = ok);
                Host.waitUntil(() -> unregistered[0] != null);
                assertEquals(kept, unregistered[0]);
            }
        } finally {
            servers.stop();
        }
    }
}
