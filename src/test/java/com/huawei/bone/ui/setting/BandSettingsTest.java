/*
 * Drives the band's settings screens under Robolectric as a user would. Each test taps a row of
 * SettingActivity's list, changes a value and saves. It then checks the stored value, the bytes
 * BandStandIn recorded for the matching DeviceManager command, and the toast or text the screen
 * shows. openRow and open build each started screen by hand from the intent its shadow captured,
 * and idle drains the main looper after every step so posted work has run before the asserts read
 * state. Tests that begin with BandStandIn.connect expect a band to take the commands, and the
 * others follow the path with no band.
 */
package com.huawei.bone.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.bone.Host;
import com.huawei.bone.R;
import com.huawei.bone.db.AlarmClock;
import com.huawei.bone.db.AlarmClockDao;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.UserInfoTable;
import com.huawei.bone.provider.NoDisturbSettings;
import com.huawei.bone.service.utils.DeviceManager;
import com.huawei.common.util.DateUtil;
import com.huawei.common.util.DeviceUtil;
import com.huawei.health.device.service.BandManager;
import com.huawei.health.device.service.BandStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The band's settings, opened from the settings list, kept, shown again and sent to the band. */
@RunWith(RobolectricTestRunner.class)
public class BandSettingsTest {

    /** Taps a row of the settings list and opens the screen it starts. */
    private static Activity openRow(int row) {
        // A fresh SettingActivity is built on every call, so the row opens against whatever is
        // stored at that moment; that is why a second openRow shows the values just saved.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        ListView list = (ListView) settings.findViewById(R.id.setting_list);
        shadowOf(list).performItemClick(row);
        // Robolectric records a started activity but does not launch it, so the intent is taken
        // from the shadow and built in open.
        Intent opened = shadowOf(settings).getNextStartedActivity();
        return open(opened);
    }

    private static Activity open(Intent intent) {
        // The class is found by name from the intent's component, and the intent goes to
        // buildActivity so its extras reach the screen; a name with no class fails the test as an
        // AssertionError.
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // setup runs create, start and resume, and idling afterwards lets anything the screen
            // posted from those callbacks finish before it is returned.
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle() {
        // Runs every task now due on the main looper; without this, handlers posted by clicks,
        // dialogs or band replies would not yet have run when the test reads results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The id must name a TextView; a missing view ends in a NullPointerException rather than an
     * assertion message.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void profileGenderAndHeightAreKeptShownAndSentToTheBand() {
        BandStandIn band = BandStandIn.connect();
        Activity profile = openRow(0);

        profile.findViewById(R.id.geren_sex).performClick();
        Dialog sex = ShadowDialog.getLatestDialog();
        // Girl is picked in the sex dialog and confirmed through the CustomDialog's positive
        // button.
        sex.findViewById(R.id.girl_setting).performClick();
        ((com.huawei.common.view.CustomDialog) sex).getPositiveButton().performClick();
        idle();
        profile.findViewById(R.id.geren_height).performClick();
        Dialog height = ShadowDialog.getLatestDialog();
        // The height dialog must be a new dialog that is showing, not the sex dialog still
        // reported as the latest one; its preset value is confirmed as it stands.
        assertNotSame(sex, height);
        assertTrue(height.isShowing());
        ((com.huawei.common.view.CustomDialog) height).getPositiveButton().performClick();
        idle();
        profile.findViewById(R.id.user_btn_save_sure).performClick();
        idle();

        // The stored row is read for the user id the database holds as current.
        UserInfoTable stored = BOneDBUtil.getUserInfoTable(profile, BOneDBUtil.getUserIDFromDB(profile));
        // Picking girl stores gender 2, and byte 6 of the user-info payload carries the same 2.
        assertEquals(2, stored.gender);
        List<byte[]> sent = band.payloads(DeviceManager.COMMAND_USER_INFO);
        assertEquals(1, sent.size());
        // Byte 0 is masked with 0xff so a height above 127 compares unsigned: a stored 170 travels
        // as the byte -86 and reads back as 170.
        assertEquals(stored.height, sent.get(0)[0] & 0xff);
        assertEquals(2, sent.get(0)[6]);
        assertEquals(profile.getString(R.string.settings_userinfo_save_success), ShadowToast.getTextOfLatestToast());

        // A newly built profile screen shows the saved gender as its label.
        Activity again = openRow(0);
        assertEquals(again.getString(R.string.sns_girl), text(again, R.id.user_set_sex));
    }

    @Test
    public void goalIsShownKeptAndSentToTheBand() {
        DeviceUtil.setDeviceType(RuntimeEnvironment.getApplication(), 1);
        BandStandIn band = BandStandIn.connect();
        Activity goal = openRow(1);
        // Before any change the goal screen shows 10000 steps, formatted the same way the screen
        // formats it.
        assertEquals(DateUtil.formatNumber(10000), text(goal, R.id.goal_cal_steps));

        // The severe level is the choice the test expects to store as 15000.
        goal.findViewById(R.id.set_goal_img_severe).performClick();
        goal.findViewById(R.id.imgbtn_save_sure).performClick();
        idle();

        assertEquals(15000, BOneDBUtil.getSportTargetTable(goal, BOneDBUtil.getUserIDFromDB(goal)).goalValue);
        byte[] sent = band.payloads(DeviceManager.COMMAND_GOALS).get(0);
        // Bytes 2 to 4 are read as a big-endian 24-bit count: 15000 is 0x003A98, sent as 0x00,
        // 0x3A (58) and 0x98 (152), and 58 × 256 + 152 = 15000.
        assertEquals(15000, (sent[2] & 0xff) << 16 | (sent[3] & 0xff) << 8 | (sent[4] & 0xff));
        assertEquals(DateUtil.formatNumber(15000), text(openRow(1), R.id.goal_cal_steps));
    }

    /** Adds an alarm, or edits the one at the row, with this title, as the alarm list hands it on. */
    private static void saveAlarm(SettingAlarmActivity alarms, int row, String title) {
        ListView list = (ListView) alarms.findViewById(R.id.event_alarm_list);
        // A negative row means add: the adapter's last position is built as a view and clicked,
        // since the test treats that entry as the add entry; a row of 0 or more taps that list
        // item to edit it.
        if (row < 0) {
            HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
            adapter.getView(adapter.getCount() - 1, null, list).performClick();
        } else {
            shadowOf(list).performItemClick(row);
        }
        // The editor started by the list is built from its captured intent, given the title, and
        // saved.
        Intent opened = shadowOf(alarms).getNextStartedActivity();
        Activity editor = open(opened);
        ((EditText) editor.findViewById(R.id.smart_alarm_info)).setText(title);
        editor.findViewById(R.id.clock_btn_save_sure).performClick();
        // The editor's result is not carried back to the list under Robolectric, so RESULT_OK is
        // delivered to the alarm list with the editor's launching intent, and idling lets the
        // list's handling of it finish.
        shadowOf(alarms).receiveResult(opened, Activity.RESULT_OK, new Intent());
        idle();
    }

    private static String title(byte[] payload) {
        StringBuilder text = new StringBuilder();
        // One char is read per 18-byte stride, big-endian from the two bytes after each stride
        // start (i = 4, 22, 40, ...); a 40-byte payload yields two chars (i = 4 and 22), and a
        // payload of 6 bytes or fewer yields "".
        for (int i = 4; i + 2 < payload.length; i += 18) {
            text.append((char) ((payload[i + 1] & 0xff) << 8 | (payload[i + 2] & 0xff)));
        }
        return text.toString();
    }

    @Test
    public void twoAlarmsAreKeptEditedAndSentToTheBand() {
        BandStandIn band = BandStandIn.connect();
        SettingAlarmActivity alarms = (SettingAlarmActivity) openRow(2);

        // Two adds and then an edit of row 0 turn Gym into Swim, so two alarms are stored, not
        // three.
        saveAlarm(alarms, -1, "Gym");
        saveAlarm(alarms, -1, "Read");
        saveAlarm(alarms, 0, "Swim");

        List<AlarmClock> stored = new AlarmClockDao(alarms).getAll();
        assertEquals(2, stored.size());
        assertEquals("Swim", stored.get(0).title);
        assertEquals("Read", stored.get(1).title);
        assertEquals(alarms.getString(R.string.sync_data_success), ShadowToast.getTextOfLatestToast());
        // Only the last count payload matters, because each save may send the count again.
        List<byte[]> counts = band.payloads(DeviceManager.COMMAND_ALARM_COUNT);
        assertEquals(2, counts.get(counts.size() - 1)[0]);
        List<byte[]> titles = band.payloads(DeviceManager.COMMAND_ALARM_TITLE);
        // The last two title payloads follow the stored order, Swim then Read.
        assertEquals("Swim", title(titles.get(titles.size() - 2)));
        assertEquals("Read", title(titles.get(titles.size() - 1)));
        List<byte[]> sentAlarms = band.payloads(DeviceManager.COMMAND_ALARM);
        // The second-to-last alarm payload pairs with the first stored alarm; its time over 100 is
        // integer division, so 730 gives 7, and that is compared with byte 2.
        assertEquals(stored.get(0).time / 100, sentAlarms.get(sentAlarms.size() - 2)[2]);

        ListView reopened = (ListView) openRow(2).findViewById(R.id.event_alarm_list);
        // The reopened list counts the two stored alarms plus the add entry used above.
        assertEquals(3, reopened.getAdapter().getCount());
    }

    @Test
    public void alarmsWithNoBandAreKeptAndTheUserIsTold() {
        // No BandStandIn.connect here, so the alarm is still stored but the toast must be the
        // screen's sync message rather than the success one.
        SettingAlarmActivity alarms = (SettingAlarmActivity) openRow(2);

        saveAlarm(alarms, -1, "Gym");

        assertEquals(1, new AlarmClockDao(alarms).getAll().size());
        assertEquals(alarms.getString(R.string.settings_alarm_sync_data_toast_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noDisturbTimesAreShownAndSentToTheBand() {
        BandStandIn band = BandStandIn.connect();
        NoDisturbSettingActivity screen = (NoDisturbSettingActivity) openRow(4);
        // Turning the feature on and opening the time section shows the preset 22:00 to 07:00
        // range.
        screen.findViewById(R.id.no_disturb_item_enable).performClick();
        screen.findViewById(R.id.no_disturb_item_set_time).performClick();
        assertEquals(screen.getString(R.string.setting_disturb_time_section_format, "22:00", "07:00"),
            text(screen, R.id.disturb_time_section_format));

        screen.findViewById(R.id.set_sure).performClick();
        idle();

        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.settings_userinfo_save_success), ShadowToast.getTextOfLatestToast());
        byte[] sent = band.payloads(DeviceManager.COMMAND_NO_DISTURB).get(0);
        // Byte 0 is 1 for on, byte 2 the start hour 22 and byte 4 the end hour 7, matching the
        // shown range.
        assertEquals(1, sent[0]);
        assertEquals(22, sent[2]);
        assertEquals(7, sent[4]);
        assertTrue(new NoDisturbSettings(screen).isTimeEnabled());
    }

    @Test
    public void theBandsAnswerToAStateQueryLeavesTheNoDisturbScreenOpen() {
        NoDisturbSettingActivity screen = (NoDisturbSettingActivity) openRow(4);

        // The screen's state listener is called directly with null data, as when the band answers
        // a state query; this must not be taken as a confirmed save.
        screen.wearableStateListener.onSuccess(null);
        idle();

        assertFalse(screen.isFinishing());
        assertNotEquals(screen.getString(R.string.settings_userinfo_save_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noDisturbWithNoBandIsRefusedWithTheScreensMessage() {
        NoDisturbSettingActivity screen = (NoDisturbSettingActivity) openRow(4);

        // With no band, pressing OK must give the connect-failure toast.
        screen.findViewById(R.id.set_sure).performClick();
        idle();

        assertEquals(screen.getString(R.string.connect_device_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBandThatDropsWhileAskedFailsTheSend() {
        // The link is a sink that drops every write and the state is set to 2, so the restore
        // request goes out and is never answered.
        DeviceManager manager = DeviceManager.getInstance(RuntimeEnvironment.getApplication());
        BandManager.setLink(data -> { });
        BandManager.setConnectionState(2);
        // A one-element array lets the anonymous listener record what it heard: 0 nothing, 1
        // success, -1 failure.
        final int[] heard = {0};
        manager.restoreFactorySettings(new com.huawei.datadevicedata.callback.DataListener() {
            @Override
            public void onSuccess(Object data) {
                heard[0] = 1;
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                heard[0] = -1;
            }
        });
        // While the request waits for an answer, neither callback has fired.
        assertEquals(0, heard[0]);

        // Moving the state to 3 fails the pending request at once, with no looper idle needed
        // before the check.
        BandManager.setConnectionState(3);
        assertEquals(-1, heard[0]);
    }

    @Test
    public void activityReminderIsKeptShownAndSentToTheBand() {
        BandStandIn band = BandStandIn.connect();
        // The controllers are kept, rather than only their activities, so the reminder screen can
        // be paused below.
        org.robolectric.android.controller.ActivityController<SettingActivity> settings =
            Robolectric.buildActivity(SettingActivity.class).setup();
        idle();
        shadowOf((ListView) settings.get().findViewById(R.id.setting_list)).performItemClick(3);
        org.robolectric.android.controller.ActivityController<MovingRemindActivity> remind = Robolectric.buildActivity(
            MovingRemindActivity.class, shadowOf(settings.get()).getNextStartedActivity()).setup();
        idle();
        android.widget.Switch on = (android.widget.Switch) remind.get().findViewById(R.id.moving_remind_switch_button);
        // The wanted state is the opposite of the current one, so the test holds whatever the
        // switch starts as.
        boolean wanted = !on.isChecked();

        on.performClick();
        // The payload is read only after pause, which is when the test expects the screen to have
        // sent it.
        remind.pause();

        byte[] sent = band.payloads(DeviceManager.COMMAND_REMIND_AND_ALARM).get(0);
        // Byte 6 carries the switch as 1 or 0, and byte 0 must be 8.
        assertEquals(wanted ? 1 : 0, sent[6]);
        assertEquals(8, sent[0]);
        // A newly opened reminder screen shows the switch as saved.
        Activity again = openRow(3);
        assertEquals(wanted, ((android.widget.Switch) again.findViewById(R.id.moving_remind_switch_button)).isChecked());
    }

    @Test
    public void restoreFactorySettingsRowAsksTheBand() {
        BandStandIn band = BandStandIn.connect();
        Activity restore = openRow(10);

        // Confirming must send exactly one restore command, show the success toast and finish the
        // screen.
        restore.findViewById(R.id.reset_factory_settings_ok).performClick();
        idle();

        assertEquals(1, band.payloads(DeviceManager.COMMAND_RESTORE_FACTORY).size());
        assertEquals(restore.getString(R.string.settings_restore_factory_settings_successed),
            ShadowToast.getTextOfLatestToast());
        assertTrue(restore.isFinishing());
    }

    @Test
    public void settingsListReachesTheBandContactsAndTheNotificationTime() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        ListView list = (ListView) settings.findViewById(R.id.setting_list);
        // Rows 7, 8 and 9 must start these three screens in this order; only the intents' class
        // names are compared and the screens are not built.
        Class<?>[] screens = {GeminiContactDeleteActivity.class, GeminiContactOrderbyActivity.class,
            NotificationTimeSetActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Each tap's intent is taken off the queue inside the loop, so the next read belongs
            // to the next row.
            shadowOf(list).performItemClick(7 + i);
            assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aboutRowsAreLabelledAndTakeRoom() {
        Activity about = openRow(11);
        int[] rows = {R.id.setting_about_update, R.id.setting_about_help, R.id.setting_about_law_info};
        for (int id : rows) {
            android.view.ViewGroup row = (android.view.ViewGroup) about.findViewById(id);
            // Each about row must have been laid out with some height, and its first child must be
            // a label with text.
            assertTrue(row.getHeight() > 0);
            assertTrue(((TextView) row.getChildAt(0)).getText().length() > 0);
        }
    }

    @Test
    public void eachLegalNoticeOpensItsShippedPage() throws Exception {
        DeviceUtil.setDeviceType(RuntimeEnvironment.getApplication(), 1);
        Activity about = openRow(11);
        about.findViewById(R.id.setting_about_law_info).performClick();
        Activity legal = open(shadowOf(about).getNextStartedActivity());
        ListView list = (ListView) legal.findViewById(R.id.info_detail_list);
        // six notices and the band's software notice
        assertEquals(7, list.getAdapter().getCount());
        // Every notice is opened in turn, and the page URL each one loads is kept for the two
        // checks after the loop.
        List<String> urls = new java.util.ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shadowOf(list).performItemClick(i);
            Activity page = open(shadowOf(legal).getNextStartedActivity());
            // Each page's title must equal the list entry that opened it.
            assertEquals(list.getAdapter().getItem(i), text(page, R.id.use_service_title));
            String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.services_tv)).getLastLoadedUrl();
            urls.add(url);
            String asset = url.substring("file:///android_asset/".length());
            page.getAssets().open(asset).close();
        }
        // The URL is passed as the message so a failure shows what was loaded.
        assertTrue(urls.get(1), urls.get(1).endsWith("/huawei_terms.html"));
        assertTrue(urls.get(6), urls.get(6).endsWith("/Open_Source_Software_Notice_00.02.01.html"));
    }

    @Test
    public void weatherPushTurnedOnQueriesTheBandWithItsVersion() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        DeviceUtil.setDeviceType(app, 1);
        DeviceUtil.setDeviceVersion(app, "1.0.7");
        Activity weather = openRow(5);
        // The button is tapped twice and the first service start it caused is dropped; the second
        // start is the one the test treats as the push being turned on.
        weather.findViewById(R.id.weather_push_set_btn).performClick();
        weather.findViewById(R.id.weather_push_set_btn).performClick();
        shadowOf(weather).getNextStartedService();
        Intent turnedOn = shadowOf(weather).getNextStartedService();

        // The service is built from that intent and given one start command, with flags 0 and
        // start id 1.
        com.huawei.bone.service.PhoneService service =
            Robolectric.buildService(com.huawei.bone.service.PhoneService.class, turnedOn).create().startCommand(0, 1).get();
        com.huawei.sdk.api.DeviceApi api = com.huawei.sdk.api.DeviceApi.getInstance(app);
        // Host.waitUntil polls until the requests DeviceApi recorded include the version string
        // set above.
        Host.waitUntil(() -> api.requests().contains("1.0.7"));
        service.onDestroy();
    }
}
