/*
 * Exercises the settings menu screens and the dialogs they open, checking for each user action
 * what can be observed afterwards: which activity or service intent the shadow recorded, what
 * preference or flag was stored, and whether the screen finished. Some tests set shared
 * application state first, such as the selected device type or local servers started from a JSON
 * description, and stop those servers in a finally block. The anti-loss alert tests show that
 * alerts are one at a time: while one is showing, a second finishes at once, and once the first is
 * destroyed a new one stays open.
 */
package com.huawei.bone.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.huawei.bone.Host;
import com.huawei.bone.R;
import com.huawei.bone.accessory.AccessoryItem;
import com.huawei.bone.service.CloudSyncTest;
import com.huawei.bone.util.BOneUtil;
import com.huawei.common.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class SettingMenuScreensTest {

    @Test
    public void settingsHomeSetUpRowOpensTheDeviceChoiceWhenNoBandIsChosen() {
        SettingMainActivity activity = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_first);
        // Position 2 opens the device choice only while no band type is chosen; with a chosen band
        // the same position opens the replacement screen, as the last test shows.
        shadowOf(list).performItemClick(2);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectDeviceActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void antiLostSwitchStoresTheReminderSetting() {
        AntiLostRemind activity = Robolectric.buildActivity(AntiLostRemind.class).setup().get();
        Switch sw = (Switch) activity.findViewById(R.id.anti_lost_remind_switch);
        // The switch starts unchecked; two clicks check that the stored flag follows each toggle,
        // not just the first.
        assertFalse(sw.isChecked());
        sw.performClick();
        assertTrue(BOneUtil.getAntiLostSwtich(activity));
        sw.performClick();
        assertFalse(BOneUtil.getAntiLostSwtich(activity));
    }

    @Test
    public void antiLostAlertRingsVibratesAndStopsOnOkSoThatTheNextAlertOpens() {
        List<MediaPlayer> players = new ArrayList<>();
        // The listener is registered before the activity is built so the player made during its
        // start-up is captured; players.get(0) relies on that being the first player created.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ActivityController<AntiLostRemindDialog> controller =
            Robolectric.buildActivity(AntiLostRemindDialog.class).setup();
        AntiLostRemindDialog activity = controller.get();
        // getLatestWakeLock returns the most recently created lock, which here is the one the
        // dialog took while starting.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        MediaPlayer ring = players.get(0);
        assertTrue(ring.isPlaying());
        assertTrue(ring.isLooping());

        activity.findViewById(R.id.btn_dialog_ok).performClick();
        assertTrue(activity.isFinishing());
        // Pausing, stopping and destroying the controller runs the teardown that these three
        // assertions depend on; clicking OK only marks the activity finishing.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ring).getState());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertFalse(shadowOf(vibrator).isVibrating());
        // A new alert built after the first is destroyed must stay open, showing the one-at-a-time
        // guard is cleared by teardown.
        assertFalse(Robolectric.buildActivity(AntiLostRemindDialog.class).setup().get().isFinishing());
    }

    @Test
    public void aSecondAntiLossAlertClosesAndLeavesTheFirstVibrating() {
        // The first alert is never torn down, so it is still active when the second one starts.
        AntiLostRemindDialog first = Robolectric.buildActivity(AntiLostRemindDialog.class).setup().get();
        ActivityController<AntiLostRemindDialog> second = Robolectric.buildActivity(AntiLostRemindDialog.class).setup();
        assertTrue(second.get().isFinishing());
        // Destroying the refused second alert must not stop the vibration the first one started.
        second.pause().stop().destroy();
        Vibrator vibrator = (Vibrator) first.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void replaceDeviceButtonOpensTheDeviceChoice() {
        ReplaceDeviceActivity activity = Robolectric.buildActivity(ReplaceDeviceActivity.class).setup().get();
        activity.findViewById(R.id.btn_device_replace).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectDeviceActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void restoreFactoryOkMarksTheWatchDisconnectedAndCancelCloses() {
        // Device type 4 is stored on the application before the screen is built, so the screen
        // starts with that type in place.
        DeviceUtil.setDeviceType(RuntimeEnvironment.getApplication(), 4);
        RestoreFactorySettingsActivity activity =
            Robolectric.buildActivity(RestoreFactorySettingsActivity.class).setup().get();
        activity.findViewById(R.id.reset_factory_settings_ok).performClick();
        assertTrue(DeviceUtil.isDisconnectDeviceFromUser(activity));
        // OK records the disconnection but leaves the screen open; only Cancel finishes it.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.reset_factory_settings_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The switch is kept once the health cloud (its replacement server) took it, and the upload starts. */
    @Test
    public void cloudServiceButtonTurnsTheCloudSyncOn() throws Exception {
        // CloudSyncTest.start brings up the local servers with an empty JSON configuration; the
        // finally block stops them even if the wait below fails.
        server.LocalServers servers = CloudSyncTest.start("{}");
        final SettingHuaweiCloudService activity = Robolectric.buildActivity(SettingHuaweiCloudService.class).setup().get();
        Button button = (Button) activity.findViewById(R.id.settings_about_huawei_cloud_service_switch_button);
        assertEquals(activity.getString(R.string.settings_about_huawei_cloud_service_action_turn_on), button.getText().toString());
        try {
            button.performClick();
            // The test waits on the stored cloud flag instead of asserting straight after the
            // click, because turning the service on completes only after the local server has
            // answered.
            Host.waitUntil(CloudSyncTest.TICK, () -> DeviceUtil.isCloudServiceOn(activity));
        } finally {
            servers.stop();
        }
        // The button label switches from the turn-on string to the turn-off string once the flag
        // is on.
        assertEquals(activity.getString(R.string.settings_about_huawei_cloud_service_action_turn_off), button.getText().toString());
        // Turned on, the band days go up.
        assertEquals(com.huawei.bone.service.UploadDataService.class.getName(),
            shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    /** The pages that the settings open in the browser come from this machine's help server. */
    @Test
    public void feedbackRowAndB0HelpOpenTheHelpServersPages() throws Exception {
        // The JSON maps each help page path to its body, so every opened URL can be fetched and
        // compared with a known text.
        server.LocalServers servers = server.LocalServers.start("{\"help\":{\"pages\":{"
                + "\"feedback/index.html\":\"Tell us\",\"help/index.jsp\":\"Wear the B0\"}}}");
        try {
            SettingMainActivity settings = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
            ListView list = (ListView) settings.findViewById(R.id.list_first);
            int row = 0;
            // The feedback row is found by its item id 100 rather than by position; the loop
            // expects such a row to exist, otherwise getItem would be asked for a row past the
            // end.
            while (((AccessoryItem) list.getAdapter().getItem(row)).id != 100) {
                row++;
            }
            shadowOf(list).performItemClick(row);
            // The started intent's data string is the feedback page URL; fetching it through
            // LocalServersTest.get and comparing the body shows the URL points at the local help
            // server.
            assertEquals("Tell us", server.LocalServersTest.get(shadowOf(settings).getNextStartedActivity().getDataString()));

            // Device type 4 is set before the about screen is built; its help page URL travels in
            // the EXTRA_BASE_URL extra, not in the intent data.
            DeviceUtil.setDeviceType(settings, 4);
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
            about.findViewById(R.id.setting_about_help).performClick();
            Intent help = shadowOf(about).getNextStartedActivity();
            assertEquals("Wear the B0", server.LocalServersTest.get(help.getStringExtra(AppHelpActivity.EXTRA_BASE_URL)));
        } finally {
            servers.stop();
        }
    }

    @Test
    public void qrcodeScreenShowsTheImageAndItsPath() throws Exception {
        // Marking external storage as mounted before asking for its directory lets the image be
        // written there.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        java.io.File root = android.os.Environment.getExternalStorageDirectory();
        root.mkdirs();
        java.io.File file = new java.io.File(root, "qr.png");
        java.io.FileOutputStream out = new java.io.FileOutputStream(file);
        // A 4 by 4 ARGB bitmap compressed as PNG gives the screen a real decodable file, so the
        // image view ends up with a drawable.
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
            .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowQrcodeActivity.class);
        intent.putExtra("qrcodeimagepath", file.getPath());
        ShowQrcodeActivity activity = Robolectric.buildActivity(ShowQrcodeActivity.class, intent).setup().get();
        assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.img_qrcode)).getDrawable());
        assertEquals(activity.getString(R.string.settings_qr_image_qrcode_path, "/sdcard/qr.png"),
            ((TextView) activity.findViewById(R.id.img_qrcode_path)).getText().toString());
    }

    @Test
    public void servicesRowOpensMyfitnesspalSettings() {
        ServicesActivity activity = Robolectric.buildActivity(ServicesActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_services_first);
        // Position 1 of the services list is expected to open the third-party fitness settings
        // screen, matched by its full class name.
        shadowOf(list).performItemClick(1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.huawei.bone.thirdpartyheath.MyfitnesspalSettingActivity", opened.getComponent().getClassName());
    }

    @Test
    public void settingsHomeWithAChosenBandOffersItsSettingsAndReplacement() {
        // Choosing device type 1 first changes the home list: position 1 then opens the band's
        // settings and position 2 the replacement screen instead of the device choice.
        DeviceUtil.setSelectDeviceType(RuntimeEnvironment.getApplication(), 1);
        SettingMainActivity activity = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_first);
        shadowOf(list).performItemClick(1);
        assertEquals(SettingActivity.class.getName(),
            shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(list).performItemClick(2);
        assertEquals(ReplaceDeviceActivity.class.getName(),
            shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
