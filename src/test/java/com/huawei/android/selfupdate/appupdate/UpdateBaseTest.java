/*
 * Serves app and firmware versions from a temporary folder through LocalServers and drives update
 * checks against them. serve writes a version folder with its file and a changelog, then starts
 * the servers. settle polls through Host.waitUntil, running every service the app started, until a
 * condition holds. The test checks that a server version equal to the app's own gives no new
 * version, and that a check URL setting pointing where nothing listens makes the check fail.
 */
package com.huawei.android.selfupdate.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.huawei.android.selfupdate.info.AppNewVersionInfo;
import com.huawei.android.selfupdate.thread.AppCheckNewVersionHandler;
import com.huawei.android.selfupdate.util.HwSelfUpdateUtility;
import com.huawei.bone.Host;
import com.huawei.bone.update.AppUpdateManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import server.LocalServers;

/** The self-update through the app's own client: UpdateBase asks this machine's update server. */
@RunWith(RobolectricTestRunner.class)
public class UpdateBaseTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by the test and stopped in tearDown, so the servers stop even when the test fails.
     */
    private LocalServers servers;

    /**
     * One created service per class, shared by every settle call, so later commands reach the same
     * instance as on a phone. It is cleared in serve so that a new test never reuses services from
     * an earlier app.
     */
    private static final Map<Class<? extends Service>, Service> SERVICES = new HashMap<>();

    /** Puts a version of a package in the update server's folder, and starts the servers on it. */
    public static LocalServers serve(File folder, String packageName, String version, String file, byte[] content)
            throws Exception {
        SERVICES.clear();
        // Layout: folder/package/version/file, for example
        // root/com.huawei.af500.band/1.0.6/st.s19.
        File dir = new File(new File(folder, packageName), version);
        dir.mkdirs();
        Files.write(new File(dir, file).toPath(), content);
        Files.write(new File(dir, "changelog.txt").toPath(), "Faster sync".getBytes(StandardCharsets.UTF_8));
        // The configuration names the folder as the update server's root.
        return LocalServers.start("{\"update\":{\"folder\":\"" + folder.getAbsolutePath() + "\"}}");
    }

    /**
     * Waits until done holds, running, as Android does, the services that the app starts (the
     * client's work runs on threads of its own).
     */
    public static void settle(BooleanSupplier done) {
        Application app = RuntimeEnvironment.getApplication();
        Host.waitUntil(() -> {
            // Drains all started services each round; implicit intents have no component and are
            // skipped.
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                if (started.getComponent() != null) {
                    // Loads the class named by the intent; asSubclass throws ClassCastException
                    // when it is not a Service.
                    Class<? extends Service> type = ReflectionHelpers.loadClass(UpdateBaseTest.class.getClassLoader(),
                            started.getComponent().getClassName()).asSubclass(Service.class);
                    // Creates each service type once, then gives it each command with flags 0 and
                    // start id 1.
                    SERVICES.computeIfAbsent(type, c -> Robolectric.buildService(c).create().get()).onStartCommand(started, 0, 1);
                }
            }
            // Checked after draining, so the services started during this round have run first.
            return done.getAsBoolean();
        });
    }

    @After
    public void tearDown() {
        // Null when the test ended before serve returned.
        if (servers != null) {
            servers.stop();
        }
    }

    @Test
    public void noVersionAboveTheAppsOwnIsNothingNewAndTheSettingPointsElsewhere() throws Exception {
        // 1.0.0 is the app's own 1.0, number by number
        servers = serve(folder.getRoot(), "com.huawei.bone", "1.0.0_1", "bone.apk", new byte[] {1});
        // null means no answer yet or a failed check, true means nothing new, false means a newer
        // version. A failed check therefore keeps settle waiting until its 30 s limit.
        Boolean[] none = new Boolean[1];
        AppCheckNewVersionHandler handler = new AppCheckNewVersionHandler() {
            public void handleNewVersion(AppNewVersionInfo info) { none[0] = false; }
            public void handleNoNewVersion() { none[0] = true; }
            public void handleCheckFailed(int reason) { none[0] = null; }
        };
        AppUpdateManager updater = new AppUpdateManager(RuntimeEnvironment.getApplication());
        updater.manualCheck(handler);
        settle(() -> none[0] != null);
        assertEquals(Boolean.TRUE, none[0]);

        // the setting overrides the default: nothing listens there, so the check fails
        System.setProperty(HwSelfUpdateUtility.CHECK_URL_SETTING, "http://127.0.0.1:9/Ring/v2/CheckEx.action");
        try {
            boolean[] failed = new boolean[1];
            updater.manualCheck(new AppCheckNewVersionHandler() {
                public void handleNewVersion(AppNewVersionInfo info) { }
                public void handleNoNewVersion() { }
                public void handleCheckFailed(int reason) { failed[0] = true; }
            });
            settle(() -> failed[0]);
            assertTrue(failed[0]);
        } finally {
            // Cleared in finally so that later tests use the default check URL again.
            System.clearProperty(HwSelfUpdateUtility.CHECK_URL_SETTING);
        }
    }
}
