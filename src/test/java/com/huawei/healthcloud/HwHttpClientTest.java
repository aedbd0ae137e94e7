/*
 * Runs the app's cloud client against local servers started by CloudSyncTest.start, seeded so that
 * user u1 already has the attribute userExperience set to 0. Each call answers on a callback, so
 * each test stores the result in a one-element array and uses Host.waitUntil with
 * CloudSyncTest.TICK to wait until it is filled. One test writes a setting through CloudProvider
 * and reads it back beside the seeded value. One binds, reads and unbinds a band through
 * DeviceBind, and one signs in with an empty token and expects the call to be refused.
 */
package com.huawei.healthcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.huawei.bone.Host;
import com.huawei.bone.provider.CloudProvider;
import com.huawei.bone.service.CloudSyncTest;
import com.huawei.busenstack.cloud.callback.CloudCallback;
import com.huawei.healthcloud.bind.DeviceBind;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServers;

/**
 * The health cloud replacement (stubs/server) through the app's cloud client: what a user sends
 * (attributes, the bound band) comes back to that user's account, as do its values of the data file,
 * and a call without a token is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class HwHttpClientTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private LocalServers servers;

    @Before
    public void setUp() throws Exception {
        // Fresh servers for each test keep one test's writes from reaching the next; tearDown
        // stops them.
        servers = CloudSyncTest.start("{\"healthcloud\":{\"u1\":{\"attributes\":{\"userExperience\":\"0\"}}}}");
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    @Test
    public void settingsStoredThroughTheProviderComeBackByName() throws Exception {
        final Bundle[] stored = new Bundle[1];
        CloudProvider.getInstance(app, "test").setValue("cloudSync", "1", new CloudCallback() {
            @Override
            public void onComplete(Bundle values) {
                stored[0] = values;
            }

            @Override
            public void onFailed(int errorCode) {
            }
        });
        // The read-back starts only after the write has reported, so the download sees the stored
        // value.
        Host.waitUntil(CloudSyncTest.TICK, () -> stored[0] != null);
        final Bundle[] back = new Bundle[1];
        CloudProvider.getInstance(app, "test").download(new String[] {"cloudSync", "userExperience"},
                (values, text, ok) -> back[0] = ok ? values : null);
        Host.waitUntil(CloudSyncTest.TICK, () -> back[0] != null);
        assertEquals("1", back[0].getString("cloudSync"));
        assertEquals("0", back[0].getString("userExperience"));
        // A size of 2 shows the download returns just the two names that were asked for.
        assertEquals(2, back[0].size());
    }

    @Test
    public void theBoundBandComesBackUntilItIsUnbound() throws Exception {
        DeviceBind bind = new DeviceBind(app);
        // -2 marks that no answer has arrived yet, since the callback reports 0 for a successful
        // bind and -1 for a refused one.
        final int[] bound = {-2};
        bind.bindMacAddress("AA:BB:CC:DD:EE:01", DeviceBind.BIND_DEVICE_TYPE_B1, (ok, retCode) -> bound[0] = retCode);
        Host.waitUntil(CloudSyncTest.TICK, () -> bound[0] != -2);
        assertEquals(0, bound[0]);

        final DeviceBind.DeviceMacAddress[] found = new DeviceBind.DeviceMacAddress[1];
        bind.getMacAddress((ok, info) -> found[0] = info);
        Host.waitUntil(CloudSyncTest.TICK, () -> found[0] != null);
        assertEquals("AA:BB:CC:DD:EE:01", found[0].macAddr);
        // The record carries huid u1, the account the servers were seeded with.
        assertEquals("u1", found[0].huid);
        assertTrue(found[0].isBind);

        final Boolean[] unbound = new Boolean[1];
        bind.unbindMacAddress("AA:BB:CC:DD:EE:01", ok -> unbound[0] = ok);
        Host.waitUntil(CloudSyncTest.TICK, () -> unbound[0] != null);
        // found is cleared so that the wait below catches the new answer, not the one from before
        // the unbind.
        found[0] = null;
        bind.getMacAddress((ok, info) -> found[0] = info);
        Host.waitUntil(CloudSyncTest.TICK, () -> found[0] != null);
        // After the unbind a record still comes back, but with isBind false.
        assertEquals(false, found[0].isBind);
    }

    @Test
    public void aCallWithoutATokenIsRefused() throws Exception {
        // Signing in as u2 with an empty token makes the bind answer -1.
        Host.signIn("u2", "");
        final int[] bound = {-2};
        new DeviceBind(app).bindMacAddress("AA:BB", 1, (ok, retCode) -> bound[0] = retCode);
        Host.waitUntil(CloudSyncTest.TICK, () -> bound[0] != -2);
        assertEquals(-1, bound[0]);
    }
}
