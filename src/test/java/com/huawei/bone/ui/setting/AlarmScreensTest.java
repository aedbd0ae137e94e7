package com.huawei.bone.ui.setting;

import static org.junit.Assert.assertEquals;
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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmScreensTest {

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
        entry.setNumber("555" + name.length());
        BOneDBUtil.insertGeminiContactTable(RuntimeEnvironment.getApplication(), entry);
    }

    private static List<String> storedContactNames() {
        List<String> names = new ArrayList<String>();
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
        assertEquals(2, list.getAdapter().getCount());

        activity.findViewById(R.id.settings_smart_alarm_add_button).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MultAlarmClockSettingActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("from_add_button", false));
    }

    @Test
    public void alarmEditorSavesANewEnabledAlarm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultAlarmClockSettingActivity.class);
        intent.putExtra("from_add_button", true);
        MultAlarmClockSettingActivity activity = Robolectric.buildActivity(MultAlarmClockSettingActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.smart_alarm_info)).setText("run");
        activity.findViewById(R.id.clock_btn_save_sure).performClick();

        List<AlarmClock> stored = new AlarmClockDao(activity).getAll();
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
        monday.setChecked(!monday.isChecked());
        boolean mondayOn = monday.isChecked();

        controller.pause();

        AlarmClockTable table = BOneDBUtil.getAlarmClockTable(activity, BOneDBUtil.getUserIDFromDB(activity));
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
    public void movingRemindSwitchIsSavedOnPause() {
        ActivityController<MovingRemindActivity> controller = Robolectric.buildActivity(MovingRemindActivity.class).setup();
        MovingRemindActivity activity = controller.get();
        Switch switchButton = (Switch) activity.findViewById(R.id.moving_remind_switch_button);
        boolean before = switchButton.isChecked();

        switchButton.performClick();
        controller.pause();

        RemindTable table = BOneDBUtil.getRemindTable(activity, BOneDBUtil.getUserIDFromDB(activity));
        assertEquals(!before, table.enabled);
    }
}
