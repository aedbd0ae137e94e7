/*
 * Runs the app and band update screens against local update servers that UpdateBaseTest.serve
 * fills from a temporary folder with a package name, version, file name and file bytes. Each test
 * starts the servers, drives the screen, waits with UpdateBaseTest.settle for the background check
 * or download to show in the UI, and compares the stored file byte for byte with what was served.
 * The two band tests share one helper and differ only in how the band is connected: directly
 * through DeviceManager, or through the set-up guide after a paired B2 with a live headset link is
 * arranged. The servers field holds the running servers and tearDown stops them after each test.
 */
package com.huawei.bone.ui.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.widget.TextView;

import com.huawei.android.selfupdate.appupdate.UpdateBaseTest;
import com.huawei.bone.R;
import com.huawei.bone.service.utils.DeviceManager;
import com.huawei.bone.util.BOneUtil;
import com.huawei.common.util.DeviceUtil;
import com.huawei.health.device.service.BandStandIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

import server.LocalServers;

/** The update screens ask this machine's update server for what the user put in its folder. */
@RunWith(RobolectricTestRunner.class)
public class UpdateScreensTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by the serve call in each test; it stays null if a test fails earlier, which tearDown
     * checks for.
     */
    private LocalServers servers;

    @After
    public void tearDown() {
        if (servers != null) {
            servers.stop();
        }
    }

    @Test
    public void appUpdateFromAboutFindsTheNewerVersionAndDownloadsIt() throws Exception {
        byte[] apk = "the new package".getBytes(StandardCharsets.UTF_8);
        // The version is served as 2.0.1_201 while the screen is expected to show 2.0.1.
        servers = UpdateBaseTest.serve(folder.getRoot(), "com.huawei.bone", "2.0.1_201", "bone.apk", apk);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.setting_about_update).performClick();
        Intent opened = shadowOf(about).getNextStartedActivity();
        // The intent recorded when the about screen's update row was clicked is used to build the
        // update screen.
        Activity update = Robolectric.buildActivity(AppUpdateActivity.class, opened).setup().get();
        TextView version = (TextView) update.findViewById(R.id.app_now_version);
        // settle waits because the version check finishes after start-up; asserting straight away
        // could see the old label.
        UpdateBaseTest.settle(() -> "2.0.1".contentEquals(version.getText()));
        assertEquals("2.0.1", version.getText().toString());
        assertEquals(BOneUtil.getFileSizeStr(update, apk.length), ((TextView) update.findViewById(R.id.app_version_size)).getText().toString());
        // The release-note text is not one of the arguments passed to serve here.
        assertEquals("Faster sync\n", ((TextView) update.findViewById(R.id.update_new_feature_detail)).getText().toString());

        update.findViewById(R.id.app_button).performClick();
        // The download counts as finished once the update screen starts another activity, the
        // installer intent checked at the end.
        UpdateBaseTest.settle(() -> shadowOf(update).peekNextStartedActivity() != null);
        assertArrayEquals(apk, Files.readAllBytes(new File(BOneUtil.getStrAppStorePath(update)).toPath()));
        assertEquals(update.getString(R.string.ota_update_state_download_done),
                ((TextView) update.findViewById(R.id.download)).getText().toString());
        // the package goes to the system's installer
        assertEquals("application/vnd.android.package-archive", shadowOf(update).getNextStartedActivity().getType());
    }

    @Test
    public void bandFirmwareCheckFindsTheNewerFirmwareDownloadsItAndSendsItToTheBand() throws Exception {
        BandStandIn band = BandStandIn.connect();
        DeviceUtil.setSelectDeviceType(RuntimeEnvironment.getApplication(), 4);
        DeviceManager.getInstance(RuntimeEnvironment.getApplication()).connectDevice(4,
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:01"));
        upgradeSendsTheNewFirmwareTo(band);
    }

    @Test
    public void aB2SetUpThroughItsGuideGetsTheNewFirmware() throws Exception {
        // the phone's part: the B2 is paired and its headset link is up
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice b2 = adapter.getRemoteDevice("AA:BB:CC:DD:EE:02");
        // Bond state, headset connection, headset proxy and bonded set are all arranged so the
        // phone looks paired with the B2 over its headset link.
        shadowOf(b2).setBondState(BluetoothDevice.BOND_BONDED);
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        shadowOf(headset).addConnectedDevice(b2);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
        shadowOf(adapter).setBondedDevices(java.util.Collections.singleton(b2));
        BandStandIn band = BandStandIn.connect();
        // the B2 chosen for set-up
        DeviceUtil.setSelectTempDeviceType(RuntimeEnvironment.getApplication(), 1);
        // Clicking OK on the guide screen completes set-up for the temporary type 1 selection
        // before the shared upgrade steps run.
        Activity setUp = Robolectric.buildActivity(com.huawei.bone.ui.GuideServicePlatform.class).setup().get();
        setUp.findViewById(R.id.guide_service_platform_ok_bt).performClick();
        upgradeSendsTheNewFirmwareTo(band);
    }

    private void upgradeSendsTheNewFirmwareTo(BandStandIn band) throws Exception {
        // The bytes served as band.zip are later compared, unchanged, with both the stored file
        // and the last message the band received.
        byte[] firmware = {0x0b, 0x06, 0x02, 0x01};
        servers = UpdateBaseTest.serve(folder.getRoot(), "com.huawei.bone.band", "1.2.0", "band.zip", firmware);
        FirmwareUpgradeActivityNew upgrade = Robolectric.buildActivity(FirmwareUpgradeActivityNew.class).setup().get();
        // The first click starts the firmware check; the test waits for newBandName to be set and
        // then for bandUpdateStatus to equal 2 before reading the labels.
        upgrade.findViewById(R.id.app_button).performClick();
        UpdateBaseTest.settle(() -> upgrade.newBandName != null);
        TextView version = (TextView) upgrade.findViewById(R.id.app_now_version);
        UpdateBaseTest.settle(() -> upgrade.bandUpdateStatus == 2);
        assertEquals("1.2.0", version.getText().toString());
        assertEquals("Faster sync\n", ((TextView) upgrade.findViewById(R.id.update_new_feature_detail)).getText().toString());

        // The second click on the same button starts the download, so it must come after the check
        // has finished.
        upgrade.findViewById(R.id.app_button).performClick();
        File stored = new File(DeviceUtil.getFirmwareStorePath(upgrade));
        // The stored file reaching the served length marks the download as done; its content is
        // then compared exactly.
        UpdateBaseTest.settle(() -> stored.length() == firmware.length);
        assertArrayEquals(firmware, Files.readAllBytes(stored.toPath()));
        // the downloaded file is what goes to the band, which then applies it and comes back
        UpdateBaseTest.settle(() -> java.util.Arrays.equals(firmware, band.received().get(band.received().size() - 1)));
        assertEquals(upgrade.getString(R.string.ota_update_state_upgrading),
                ((TextView) upgrade.findViewById(R.id.download)).getText().toString());
    }
}
