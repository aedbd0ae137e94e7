/*
 * Exercises the pairing guide and the two firmware screens against simulated Bluetooth, battery
 * and band state. BandManager keeps the connection state statically, so tests change it with
 * setConnectionState and tearDown puts it back to 0 after each one. Every test builds its screen
 * from an explicit intent, then idles the main looper, sometimes over a set span of clock, so
 * scans, delayed handlers and fragment swaps have happened before it reads the screen's text. The
 * firmware tests feed band replies straight into FirmwareUpgradeActivity.handleResponse instead of
 * going through a link.
 */
package com.huawei.bone.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.health.device.service.BandManager;
import com.huawei.health.device.service.BandStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class DeviceSettingScreensTest {

    @After
    public void tearDown() {
        // Without this reset, a test that left the state at 2 would start the next test with a
        // band already linked.
        BandManager.setConnectionState(0);
    }

    @Test
    public void pairingGuideScansListsTheBandAndPairsTheOneTapped() {
        // The adapter is enabled so the guide scans instead of asking to turn Bluetooth on, as the
        // test below shows.
        BluetoothAdapter.getDefaultAdapter().enable();
        // a B0 in reach
        BandStandIn.connect();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BLiteGuideActivity.class);
        intent.putExtra("DeviceType", 4);
        BLiteGuideActivity activity = Robolectric.buildActivity(BLiteGuideActivity.class, intent).setup().get();
        // Three seconds of clock are run so the scan's delayed steps have happened.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);

        ScanFragment scan = (ScanFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_content);
        assertNotNull(scan);
        assertEquals(BLiteGuideActivity.START_SCAN, activity.scanStatus);
        assertEquals(activity.getString(R.string.blite_scan_scanning),
                ((TextView) scan.getView().findViewById(R.id.blite_scan_state_text)).getText().toString());

        ListView list = (ListView) scan.getView().findViewById(R.id.blite_scan_device_list);
        assertEquals(1, list.getAdapter().getCount());

        shadowOf(list).performItemClick(0);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(BandStandIn.ADDRESS, activity.serviceUtil.getBluetoothDevice().getAddress());
        assertEquals(activity.getString(R.string.blite_scan_connecting),
                ((TextView) scan.getView().findViewById(R.id.blite_scan_state_text)).getText().toString());

        // the band link connects to the band chosen
        BandManager.setConnectionState(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Once linked, the content fragment is replaced by a ScanFailFragment whose text reports a
        // successful pairing, and the finish buttons become visible.
        ScanFailFragment paired = (ScanFailFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_content);
        assertEquals(activity.getString(R.string.blite_scan_pair_success),
                ((TextView) paired.getView().findViewById(R.id.blite_scan_fail_text)).getText().toString());
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.linear_finish_btns).getVisibility());
    }

    @Test
    public void pairingGuideWithBluetoothOffAsksToTurnItOn() {
        // With the adapter disabled, building the guide must raise a showing dialog.
        BluetoothAdapter.getDefaultAdapter().disable();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BLiteGuideActivity.class);
        intent.putExtra("DeviceType", 6);
        BLiteGuideActivity activity = Robolectric.buildActivity(BLiteGuideActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void firmwareUpgradeRefusesALowPhoneBattery() {
        // the phone's battery is low
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        // Level 5 on a scale of 100 is 5 percent; because the broadcast is sticky, a receiver the
        // screen registers later still gets it at once.
        battery.putExtra("level", 5);
        battery.putExtra("scale", 100);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirmwareUpgradeActivity.class);
        intent.putExtra("extra_firmware_file_path", "/nonexistent/band.dfu");
        intent.putExtra("extra_firmware_upgrade_version", "11.06.01");
        FirmwareUpgradeActivity activity = Robolectric.buildActivity(FirmwareUpgradeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The band step must read as failed, with the low-battery hint beside it.
        assertEquals(activity.getString(R.string.settings_firmware_upgrade_talk_band_failed),
                ((TextView) activity.findViewById(R.id.firmware_upgrade_textView)).getText().toString());
        assertEquals(activity.getString(R.string.settings_firmware_upgrade_phone_low_battery),
                ((TextView) activity.findViewById(R.id.firmware_upgrade_hint_textView)).getText().toString());
    }

    @Test
    public void firmwareUpgradeEndsWhenTheBandReportsTheNewVersion() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirmwareUpgradeActivity.class);
        intent.putExtra("extra_firmware_upgrade_version", "11.06.01");
        FirmwareUpgradeActivity activity = Robolectric.buildActivity(FirmwareUpgradeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView state = (TextView) activity.findViewById(R.id.firmware_upgrade_textView);
        String before = state.getText().toString();

        // a reply whose checksum is wrong is not read
        FirmwareUpgradeActivity.handleResponse(activity, 8, reply(0xAA, 0x82, 4, 6, 11, 6, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, state.getText().toString());

        // The checksum is the sum of every byte before it, kept to the low byte: 170 + 130 + 4 + 6
        // + 11 + 6 + 1 = 328, and 328 & 0xff = 72.
        int sum = (0xAA + 0x82 + 4 + 6 + 11 + 6 + 1) & 0xff;
        FirmwareUpgradeActivity.handleResponse(activity, 8, reply(0xAA, 0x82, 4, 6, 11, 6, 1, sum));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.settings_firmware_upgrade_talk_band_succeed), state.getText().toString());
        // After the valid reply the version passed in the intent is stored as the device version.
        assertEquals("11.06.01", com.huawei.bone.util.BOneUtil.getDeviceVersion(activity));
        // the band's version as the about screen and the band update check read it
        assertEquals("11.06.01", com.huawei.common.util.DeviceUtil.getBandVersion(activity));
    }

    private static byte[] reply(int... values) {
        // Each int is narrowed to its low 8 bits, so 0xAA is stored as -86 and 0x82 as -126, with
        // the bit patterns unchanged.
        byte[] data = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            data[i] = (byte) values[i];
        }
        return data;
    }

    @Test
    public void bandUpdateCheckWithTheBandAwayShowsTheFailure() {
        // No band is linked in this test.
        FirmwareUpgradeActivityNew activity = Robolectric.buildActivity(FirmwareUpgradeActivityNew.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.app_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After the check button the update status must stay 0 and the notice must show the
        // unknown-error text.
        assertEquals(0, activity.bandUpdateStatus);
        assertEquals(activity.getString(R.string.update_unknown_error),
                ((TextView) activity.findViewById(R.id.notify_text)).getText().toString());
    }
}
