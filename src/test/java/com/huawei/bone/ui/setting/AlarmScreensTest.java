/*
 * Tests of the alarm, no-disturb, movement-reminder and contact settings screens. Each screen is
 * built with Robolectric after rows are stored through the same DAO and database helpers the
 * screens read. The tests tap views, deliver results with receiveResult, call onActivityResult
 * directly or pause the controller. They then check the stored rows, the started intent, the
 * latest toast or the activity's result code.
 */
package com.huawei.bone.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.huawei.bone.Host;
import com.huawei.bone.R;
import com.huawei.bone.db.AlarmClock;
import com.huawei.bone.db.AlarmClockDao;
import com.huawei.bone.db.AlarmClockTable;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.GeminiContactEntry;
import com.huawei.bone.db.RemindTable;
import com.huawei.bone.provider.NoDisturbSettings;
import com.huawei.bone.view.dragsortlistview.DragListAdapter;
import com.huawei.bone.view.dragsortlistview.DragListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmScreensTest {

    /**
     * The helper puts the same value into both time fields and into both week fields, and the
     * title into both title and info. Each alarm it stores is enabled.
     */
    private static AlarmClock storeAlarm(int time, int weekFlag, String title) {
        AlarmClock clock = new AlarmClock();
        clock.time = time;
        clock.alarmTime = time;
        clock.weekFlag = weekFlag;
        clock.remindWeek = weekFlag;
        clock.title = title;
        clock.info = title;
        clock.enabled = true;
        new AlarmClockDao(RuntimeEnvironment.getApplication()).addAlarm(clock);
        return clock;
    }

    private static void storeContact(String contactId, String name) {
        GeminiContactEntry entry = new GeminiContactEntry();
        entry.setId(-1);
        entry.setContactId(contactId);
        entry.setName(name);
        // The number is "555" plus the length of the name, so "Ann" and "Bob" both get "5553";
        // numbers need not be distinct.
        entry.setNumber("555" + name.length());
        BOneDBUtil.insertGeminiContactTable(RuntimeEnvironment.getApplication(), entry);
    }

    private static List<String> storedContactNames() {
        List<String> names = new ArrayList<String>();
        // Names come back in the order the database helper returns them, which the order test
        // relies on.
        for (GeminiContactEntry entry : BOneDBUtil.getGeminiContactTable(RuntimeEnvironment.getApplication())) {
            names.add(entry.getName());
        }
        return names;
    }

    @Test
    public void alarmListShowsStoredAlarmsAndAddOpensTheEditor() {
        storeAlarm(730, 1, "gym");
        storeAlarm(2215, 64, "bed");
        MultAlarmClockListActivity activity = Robolectric.buildActivity(MultAlarmClockListActivity.class).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.settings_smart_alarm_listview);
        // Both stored alarms appear as list rows.
        assertEquals(2, list.getAdapter().getCount());

        activity.findViewById(R.id.settings_smart_alarm_add_button).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MultAlarmClockSettingActivity.class.getName(), opened.getComponent().getClassName());
        // The add button opens the editor with from_add_button true.
        assertTrue(opened.getBooleanExtra("from_add_button", false));
    }

    @Test
    public void alarmEditorSavesANewEnabledAlarm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultAlarmClockSettingActivity.class);
        // The from_add_button extra opens the editor for a new alarm rather than for an existing
        // one.
        intent.putExtra("from_add_button", true);
        MultAlarmClockSettingActivity activity = Robolectric.buildActivity(MultAlarmClockSettingActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.smart_alarm_info)).setText("run");
        activity.findViewById(R.id.clock_btn_save_sure).performClick();

        List<AlarmClock> stored = new AlarmClockDao(activity).getAll();
        // The save adds exactly one alarm, with the typed text as its info, enabled, and then
        // closes the editor.
        assertEquals(1, stored.size());
        assertEquals("run", stored.get(0).info);
        assertTrue(stored.get(0).enabled);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void smartAlarmSavesTheCheckedDayOnPause() {
        ActivityController<SmartAlarmClockActivity> controller = Robolectric.buildActivity(SmartAlarmClockActivity.class).setup();
        SmartAlarmClockActivity activity = controller.get();
        CheckBox monday = (CheckBox) activity.findViewById(R.id.chk_monday);
        // The box is toggled rather than set, so the test holds whatever the stored state was; the
        // state after the toggle is what must be saved.
        monday.setChecked(!monday.isChecked());
        boolean mondayOn = monday.isChecked();

        // pause() runs onPause, which is where this screen saves the days.
        controller.pause();

        AlarmClockTable table = BOneDBUtil.getAlarmClockTable(activity, BOneDBUtil.getUserIDFromDB(activity));
        // The test expects Monday in the lowest bit of the stored week value.
        assertEquals(mondayOn, (table.week & 0x01) != 0);
    }

    @Test
    public void alarmSettingsSmartRowOpensTheSmartAlarmScreen() {
        SettingAlarmActivity activity = Robolectric.buildActivity(SettingAlarmActivity.class).setup().get();

        activity.findViewById(R.id.smart_alarm_text).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmartAlarmClockActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void noDisturbEnableRowSavesTheSetting() {
        NoDisturbSettingActivity activity = Robolectric.buildActivity(NoDisturbSettingActivity.class).setup().get();
        Switch enable = (Switch) activity.findViewById(R.id.disturb_enable_switch);
        // The starting state is read first because the default is not fixed here.
        boolean before = enable.isChecked();

        // The tap goes to the row, not the switch; it must flip both the stored setting and the
        // switch.
        activity.findViewById(R.id.no_disturb_item_enable).performClick();

        assertEquals(!before, new NoDisturbSettings(activity).isEnabled());
        assertEquals(!before, enable.isChecked());
    }

    @Test
    public void movingRemindSwitchIsSavedOnPause() {
        ActivityController<MovingRemindActivity> controller = Robolectric.buildActivity(MovingRemindActivity.class).setup();
        MovingRemindActivity activity = controller.get();
        Switch switchButton = (Switch) activity.findViewById(R.id.moving_remind_switch_button);
        boolean before = switchButton.isChecked();

        switchButton.performClick();
        // As with the smart alarm, the change is saved only when the screen pauses.
        controller.pause();

        RemindTable table = BOneDBUtil.getRemindTable(activity, BOneDBUtil.getUserIDFromDB(activity));
        assertEquals(!before, table.enabled);
    }

    @Test
    public void contactDeleteRemovesTheCheckedContactsAfterConfirming() {
        storeContact("1", "Ann");
        storeContact("2", "Bob");
        GeminiContactDeleteActivity activity = Robolectric.buildActivity(GeminiContactDeleteActivity.class).setup().get();
        int[] controls = {R.id.contact_delete_cancel_img, R.id.contact_delete_bottom_seleteall_textview,
            R.id.contact_delete_bottom_delete_textview};
        for (int id : controls) {
            // Each control must have been laid out with a width greater than 0.
            assertTrue(activity.findViewById(id).getWidth() > 0);
        }

        activity.findViewById(R.id.contact_delete_bottom_seleteall_textview).performClick();
        // Selecting all checks both stored contacts, and the title count shows "2".
        assertEquals("2", ((TextView) activity.findViewById(R.id.contact_delete_title_count_tv)).getText().toString());
        activity.findViewById(R.id.contact_delete_bottom_delete_textview).performClick();
        Intent confirm = shadowOf(activity).getNextStartedActivity();
        assertEquals(GeminiContactDeleteConfirmDialog.class.getName(), confirm.getComponent().getClassName());
        // The confirmation screen is told how many contacts will go: 2.
        assertEquals(2, confirm.getIntExtra("DeleteNumber", 0));

        // RESULT_OK stands for the user confirming; the screen then deletes the checked contacts
        // and sets its own result to RESULT_OK.
        shadowOf(activity).receiveResult(confirm, Activity.RESULT_OK, new Intent());

        assertEquals(0, storedContactNames().size());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void contactOrderSubmitStoresTheNewOrder() {
        storeContact("1", "Ann");
        storeContact("2", "Bob");
        GeminiContactOrderbyActivity activity = Robolectric.buildActivity(GeminiContactOrderbyActivity.class).setup().get();
        DragListView list = (DragListView) activity.findViewById(R.id.contact_orderby_drag_list);

        ((DragListAdapter) list.getAdapter()).exchange(0, 1);
        ((ImageButton) activity.findViewById(R.id.contact_orderby_submit_img)).performClick();

        List<String> names = storedContactNames();
        // After submit, the stored order is Bob then Ann, the reverse of the insert order.
        assertEquals("Bob", names.get(0));
        assertEquals("Ann", names.get(1));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void alarmListAllowsAtMostFiveAlarms() {
        // Five alarms are stored, with times 600 to 604.
        for (int i = 0; i < 5; i++) {
            storeAlarm(600 + i, 1, "a" + i);
        }
        MultAlarmClockListActivity activity = Robolectric.buildActivity(MultAlarmClockListActivity.class).setup().get();

        activity.findViewById(R.id.settings_smart_alarm_add_button).performClick();

        // With five alarms stored, tapping add starts no editor and shows the list's limit toast
        // instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.settings_mult_alarm_clock_list_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUntitledAlarmIsComparedWithoutACrashOnTheReturnFromTheEditor() {
        // The alarm is stored with a null title.
        storeAlarm(730, 1, null);
        SettingAlarmActivity settings = Robolectric.buildActivity(SettingAlarmActivity.class).setup().get();
        // onActivityResult is called directly with null data on both screens; neither may throw,
        // and the list still shows the one alarm.
        settings.onActivityResult(0, Activity.RESULT_OK, null);
        MultAlarmClockListActivity list = Robolectric.buildActivity(MultAlarmClockListActivity.class).setup().get();
        list.onActivityResult(0, Activity.RESULT_OK, null);

        assertEquals(1, ((ListView) list.findViewById(R.id.settings_smart_alarm_listview)).getAdapter().getCount());
    }

    @Test
    public void noDisturbPeriodFromThePickerIsSaved() {
        NoDisturbSettingActivity activity = Robolectric.buildActivity(NoDisturbSettingActivity.class).setup().get();
        // No-disturb and its time period are both switched on before the period is picked.
        activity.findViewById(R.id.no_disturb_item_enable).performClick();
        activity.findViewById(R.id.no_disturb_item_set_time).performClick();

        activity.findViewById(R.id.no_disturb_item_time).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoDisturbTimeSetActivity.class.getName(), picker.getComponent().getClassName());
        Intent picked = new Intent();
        picked.putExtra(" com.huawei.bone.nodisturb.TIME_START", "21:30");
        picked.putExtra(" com.huawei.bone.nodisturb.TIME_END", "06:15");
        // The picked start and end are delivered as the picker's result, with result code 10.
        shadowOf(activity).receiveResult(picker, 10, picked);

        NoDisturbSettings stored = new NoDisturbSettings(activity);
        assertTrue(stored.isEnabled());
        assertTrue(stored.isTimeEnabled());
        assertEquals("21:30", stored.getStartTime());
        // Both times are stored exactly as the picker sent them.
        assertEquals("06:15", stored.getEndTime());
    }

    @Test
    public void contactDeleteNeedsACheckAndAConfirmation() {
        storeContact("1", "Ann");
        GeminiContactDeleteActivity activity = Robolectric.buildActivity(GeminiContactDeleteActivity.class).setup().get();

        // With no contact checked, the delete tap starts nothing.
        activity.findViewById(R.id.contact_delete_bottom_delete_textview).performClick();
        // The time of this tap is kept so the wait below can measure from it.
        long tapped = System.currentTimeMillis();
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.contact_delete_bottom_seleteall_textview).performClick();
        // The screen takes a tap of delete a second after the one before, by the phone's clock.
        Host.waitUntil(() -> System.currentTimeMillis() - tapped >= 1000);
        activity.findViewById(R.id.contact_delete_bottom_delete_textview).performClick();
        Intent confirm = shadowOf(activity).getNextStartedActivity();
        // RESULT_CANCELED stands for the user backing out: the contact stays and the screen stays
        // open.
        shadowOf(activity).receiveResult(confirm, Activity.RESULT_CANCELED, new Intent());

        assertEquals(1, storedContactNames().size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void alarmEditorTrimsTheTitleToFourteenCharacters() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultAlarmClockSettingActivity.class);
        intent.putExtra("from_add_button", true);
        MultAlarmClockSettingActivity activity = Robolectric.buildActivity(MultAlarmClockSettingActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.smart_alarm_info)).setText("fifteen letters");
        activity.findViewById(R.id.clock_btn_save_sure).performClick();

        assertEquals("fifteen letter", new AlarmClockDao(activity).getAll().get(0).info);
    }
}
