/*
 * Tests the band's about screen. Opening it starts one delete command for each of the two update
 * services. Against a local update server, the firmware check shows the newer version, and
 * confirming the upgrade opens the DFU preparation screen. The DFU screen then gives the
 * downloaded file to the DFU service. The second test uses UpdateBaseTest.serve to publish a
 * version and UpdateBaseTest.settle to run the services the app starts until a condition holds.
 */
package com.huawei.af500.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.huawei.af500.ResourceIds;
import com.huawei.af500.dfu.DfuActivity;
import com.huawei.af500.dfu.DfuPrepositionActivity;
import com.huawei.af500.dfu.DfuService;
import com.huawei.af500.service.BandStUpdateService;
import com.huawei.af500.service.BandUpdateService;
import com.huawei.android.selfupdate.appupdate.UpdateBaseTest;
import com.huawei.common.view.CustomDialog;
import com.huawei.health.device.service.BandStandIn;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import server.LocalServers;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * A fresh folder for each test; its root is the update server's folder.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void opensAndHasTheOldUpdateFilesDeleted() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ShadowApplication app = Shadows.shadowOf(activity.getApplication());
        java.util.List<Intent> started = new java.util.ArrayList<Intent>();
        // Drains every started service and keeps only explicit intents, so that index 0 and index
        // 1 are the two update services in the order the screen started them.
        for (Intent i = app.getNextStartedService(); i != null; i = app.getNextStartedService()) {
            if (i.getComponent() != null) {
                started.add(i);
            }
        }
        Intent first = started.get(0);
        Intent second = started.get(1);
        assertEquals(BandUpdateService.class.getName(), first.getComponent().getClassName());
        assertEquals("action_baseband_delete_update_dfu_file", first.getAction());
        assertEquals(BandStUpdateService.class.getName(), second.getComponent().getClassName());
        assertEquals("action_software_delete_update_dfu_file", second.getAction());
    }

    @Test
    public void firmwareCheckFindsTheBandsNewerSoftwareAndReadiesItForTheUpgrade() throws Exception {
        // Three bytes, compared byte for byte at the end with the file the DFU service is handed.
        byte[] software = {1, 2, 3};
        // Publishes 1.0.6 of the band package with file st.s19, which is above the band's 1.0.5,
        // so the check finds an update.
        LocalServers servers = UpdateBaseTest.serve(folder.getRoot(), "com.huawei.af500.band", "1.0.6", "st.s19", software);
        try {
            // the band on the link tells its version (1.0.5) when asked
            BandStandIn.connect();
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
            // Runs the services the screen started until the screen marks an update as available.
            UpdateBaseTest.settle(() -> about.updateAvailable);
            assertEquals("1.0.6", ((TextView) about.findViewById(ResourceIds.tv_bracelet_server_version)).getText().toString());

            about.findViewById(ResourceIds.dev_item).performClick();
            // The device row brings up a confirmation dialog; the test waits for it to be a
            // CustomDialog before pressing its positive button.
            UpdateBaseTest.settle(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
            ((CustomDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
            // peek leaves the intent in place, so getNextStartedActivity below still returns it.
            UpdateBaseTest.settle(() -> shadowOf(about).peekNextStartedActivity() != null);
            assertEquals(DfuPrepositionActivity.class.getName(),
                    shadowOf(about).getNextStartedActivity().getComponent().getClassName());
            // the DFU screen hands the downloaded file to the DFU library
            DfuActivity dfu = Robolectric.buildActivity(DfuActivity.class).setup().get();
            Intent upload = shadowOf(dfu).getNextStartedService();
            // Skips implicit intents and other services until it reaches the one sent to
            // DfuService.
            while (upload.getComponent() == null || !upload.getComponent().getClassName().equals(DfuService.class.getName())) {
                upload = shadowOf(dfu).getNextStartedService();
            }
            assertArrayEquals(software, Files.readAllBytes(new File(
                    upload.getStringExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_PATH")).toPath()));
        } finally {
            // Stops the servers even when an assertion above fails.
            servers.stop();
        }
    }
}
