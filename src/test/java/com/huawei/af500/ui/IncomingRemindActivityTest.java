/*
 * Checks the incoming-call reminder screen, which reads its times from
 * SettingActivity.currentSettings and shows an unreadable end time as 22:00. Its checkbox turns
 * the switch on, and the hour and minute wheels build the pending start time. Going back saves the
 * settings so that SQLiteForm loads them again.
 */
package com.huawei.af500.ui;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import android.widget.TextView;

import com.fenda.data.db.BandSettings;
import com.fenda.data.db.SQLiteForm;
import com.huawei.af500.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IncomingRemindActivityTest {

    @Test
    public void showsAndSavesTheReminderSettings() {
        BandSettings settings = new BandSettings();
        settings.setRemindStartTime("09:30");
        // Not a time: the screen shows 22:00 instead, and 22:00 is also what gets saved.
        settings.setRemindEndTime("bad");
        // The screen reads this static field as it comes up, so it must be set before the activity
        // is built.
        SettingActivity.currentSettings = settings;
        IncomingRemindActivity activity = Robolectric.buildActivity(IncomingRemindActivity.class).setup().get();
        assertEquals("09:30", ((TextView) activity.findViewById(ResourceIds.start_time)).getText().toString());
        assertEquals("22:00", ((TextView) activity.findViewById(ResourceIds.end_time)).getText().toString());
        ((CheckBox) activity.findViewById(ResourceIds.cb_start_remind)).setChecked(true);
        // Ticking the box writes 1 straight into the same settings object.
        assertEquals(1, settings.getRemindSwitch());

        activity.pendingStartTime = activity.startTime;
        // With pickerTarget 1 and a pending start time, the wheel listeners edit pendingStartTime.
        activity.pickerTarget = 1;
        // The hour goes from 9 to 7 and the minute from 30 to 5, giving the zero-padded "07:05".
        new HourWheelListener(activity).onWheelChanged(null, 9, 7);
        new MinuteWheelListener(activity).onWheelChanged(null, 30, 5);
        assertEquals("07:05", activity.pendingStartTime);

        activity.onBackPressed();
        BandSettings saved = new SQLiteForm(activity).load();
        // Still 09:30, so the wheel choice stayed pending and back saved only the settings object.
        assertEquals("09:30", saved.getRemindStartTime());
        assertEquals("22:00", saved.getRemindEndTime());
        assertEquals(1, saved.getRemindSwitch());
    }
}
