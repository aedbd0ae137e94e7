/*
 * Tests single setting screens one action at a time: the weather push toggle, settings list
 * navigation, two time pickers, a delete confirmation, cache clean-up, the help pages and the
 * phone-lost alert. Each test builds the activity through its whole start-up, acts on one view,
 * and reads the outcome from where the screen leaves it: default shared preferences, the started
 * service or activity intent, the result code and result intent, files on disk, or the music
 * stream volume.
 */
package com.huawei.bone.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.huawei.bone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    @Test
    public void weatherPushButtonTurnsThePushOffAndTellsThePhoneService() {
        WeatherPushSetActivity activity = Robolectric.buildActivity(WeatherPushSetActivity.class).setup().get();
        Button button = (Button) activity.findViewById(R.id.weather_push_set_btn);
        assertEquals(activity.getString(R.string.btn_disable), button.getText().toString());

        button.performClick();
        // Idling the main looper lets any work the click posted run, so the preference write,
        // label change and service start are all visible before asserting.
        shadowOf(activity.getMainLooper()).idle();

        // Reading with a default of true means the check only passes if false was really written.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("weather_push_flag", true));
        assertEquals(activity.getString(R.string.btn_enable), button.getText().toString());
        // The service intent carries the same flag, also read with a default of true, so a missing
        // extra fails the check.
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals("huaweiwear.action.WEATHER_PUSH_SET_CHANGE", started.getAction());
        assertFalse(started.getBooleanExtra("weather_push_flag", true));
    }

    @Test
    public void settingsListRowOpensItsScreen() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(activity.getMainLooper()).idle();
        android.widget.ListView list = (android.widget.ListView) activity.findViewById(R.id.setting_list);
        shadowOf(list).performItemClick(1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.huawei.bone.ui.setting.SetGoalActivity", opened.getComponent().getClassName());
    }

    @Test
    public void noDisturbTimePickerHandsThePickedTimesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoDisturbTimeSetActivity.class);
        // The same key strings, leading space included, are used to put the times in and read them
        // back, so the check shows the picker returns the given times unchanged when nothing is
        // scrolled.
        intent.putExtra(" com.huawei.bone.nodisturb.TIME_START", "22:05");
        intent.putExtra(" com.huawei.bone.nodisturb.TIME_END", "07:30");
        NoDisturbTimeSetActivity activity = Robolectric.buildActivity(NoDisturbTimeSetActivity.class, intent).setup().get();

        ((ImageButton) activity.findViewById(R.id.time_set_sure)).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        // A confirmed pick returns result code 10 here, not RESULT_OK.
        assertEquals(10, shadow.getResultCode());
        assertEquals("22:05", shadow.getResultIntent().getStringExtra(" com.huawei.bone.nodisturb.TIME_START"));
        assertEquals("07:30", shadow.getResultIntent().getStringExtra(" com.huawei.bone.nodisturb.TIME_END"));
    }

    @Test
    public void notificationTimePickerStoresThePickedTimes() {
        NotificationTimeSetActivity activity = Robolectric.buildActivity(NotificationTimeSetActivity.class).setup().get();
        // Only the start hour and end minute wheels are replaced with one-item lists; the start
        // minute and end hour keep their defaults, which gives 08:00 and 23:15.
        activity.startWheel.setNumberItems(new String[] {"08"}, 0, false);
        activity.endWheel.setUnitItems(new String[] {"15"}, 0, false);

        ((ImageButton) activity.findViewById(R.id.time_set_sure)).performClick();

        // A new NotificationTimeStore on the same context reads back what the screen saved.
        NotificationTimeStore store = new NotificationTimeStore(activity);
        assertEquals("08:00", store.getStartTime());
        assertEquals("23:15", store.getEndTime());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }


    @Test
    public void deleteConfirmationAnswersOk() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeminiContactDeleteConfirmDialog.class);
        // DeleteNumber is passed as the int 2; the test checks only that submitting answers
        // RESULT_OK and closes.
        intent.putExtra("DeleteNumber", 2);
        GeminiContactDeleteConfirmDialog activity =
            Robolectric.buildActivity(GeminiContactDeleteConfirmDialog.class, intent).setup().get();
        ((Button) activity.findViewById(R.id.gemini_contact_delete_submit_bt)).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clearUpEmptiesTheCache() throws Exception {
        ClearUpStorageActivity activity = Robolectric.buildActivity(ClearUpStorageActivity.class).setup().get();
        java.io.File file = new java.io.File(activity.getCacheDir(), "old.bin");
        java.io.FileOutputStream out = new java.io.FileOutputStream(file);
        out.write(new byte[100]);
        out.close();
        // sizeOf reports exactly the 100 bytes written, so the later "0 B" label shows the click
        // removed the file rather than the cache starting empty.
        assertEquals(100, ClearUpStorageActivity.sizeOf(activity.getCacheDir()));

        ((Button) activity.findViewById(R.id.clear_up_button)).performClick();

        assertFalse(file.exists());
        assertEquals(activity.getString(R.string.clear_up_cache_size, "0 B"),
            ((TextView) activity.findViewById(R.id.clear_up_size)).getText().toString());
    }

    @Test
    public void helpOpensTheGivenPageOrItsOwn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppHelpActivity.class);
        // Given EXTRA_BASE_URL, AppHelpActivity loads that URL; HelpActivity, started without it,
        // loads the app_help_default_url string.
        intent.putExtra(AppHelpActivity.EXTRA_BASE_URL, "file:///android_asset/help.html");
        AppHelpActivity given = Robolectric.buildActivity(AppHelpActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/help.html",
            shadowOf((android.webkit.WebView) given.findViewById(R.id.app_help_webview)).getLastLoadedUrl());

        HelpActivity own = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals(own.getString(R.string.app_help_default_url),
            shadowOf((android.webkit.WebView) own.findViewById(R.id.app_help_webview)).getLastLoadedUrl());
    }

    @Test
    public void phoneLostAlertRampsTheRingAndGivesTheVolumeBackWhenClosed() {
        android.media.AudioManager audio = (android.media.AudioManager)
            RuntimeEnvironment.getApplication().getSystemService(android.content.Context.AUDIO_SERVICE);
        // The music volume is set to 5 first so its return on close can be told apart from the
        // ramp values 1 and 2.
        audio.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 5, 0);
        org.robolectric.android.controller.ActivityController<PhoneLostAlertDialog> controller =
            Robolectric.buildActivity(PhoneLostAlertDialog.class).setup();
        PhoneLostAlertDialog activity = controller.get();
        // Straight after start-up the volume has been dropped to 1, the start of the ramp.
        assertEquals(1, audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));
        assertTrue(org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock().isHeld());

        // Advancing the main looper by 800 ms runs the delayed step that raises the volume from 1
        // to 2.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(800, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(2, audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));

        activity.findViewById(R.id.find_phone_close).performClick();
        assertTrue(activity.isFinishing());
        // Tearing the controller down is what brings the volume back to 5 and releases the wake
        // lock; the close click only finishes the activity.
        controller.pause().stop().destroy();
        assertEquals(5, audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));
        assertFalse(org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
