/*
 * Lets the user set the time window for incoming-call reminders. initViews reads the start time,
 * end time and switch from the shared SettingActivity.currentSettings. When a time is missing or
 * is not five characters long, it falls back to 08:00 or 22:00. Tapping a time button copies both
 * committed times into pending strings, sets pickerTarget and opens a wheel dialog preset to the
 * committed time. Wheel changes rewrite only the pending string that pickerTarget selects.
 * onBackPressed writes startTime and endTime back into the settings and saves them through
 * SQLiteForm.
 */
package com.huawei.af500.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenda.data.db.SQLiteForm;
import com.huawei.af500.LayoutIds;
import com.huawei.af500.ResourceIds;
import com.huawei.af500.StringIds;
import com.huawei.af500.widget.wheel.TimePicker;
import com.huawei.common.view.CustomDialogBuilder;
import com.huawei.common.view.wheel.WheelChangeListener;
import com.huawei.common.view.wheel.WheelView;

/**
 * 
 * 来电提醒
 */
public class IncomingRemindActivity extends BaseActivity implements
        WheelChangeListener {

    TimePicker timePicker;

    /**
     * Committed times in "HH:MM" form, five characters with the colon at index 2; these are the
     * values saved on back.
     */
    String startTime;

    String endTime;

    /**
     * Working copies that onWheelChanged edits while the dialog is open.
     */
    String pendingStartTime;

    String pendingEndTime;

    TextView startTimeView;

    TextView endTimeView;

    /**
     * 1 means the start time is being picked and 2 the end time; 0 means no button has been tapped
     * yet.
     */
    int pickerTarget = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showTitle(StringIds.incoming_remind);
        initViews();
    }

    /**
     * 
     * 初始化控件<br>
     * 
     */
    private void initViews() {
        // When there are no current settings, the views keep their layout defaults, and the time
        // buttons won't open a dialog either.
        if (SettingActivity.currentSettings != null) {
            startTimeView = (TextView) findViewById(ResourceIds.start_time);
            startTime = SettingActivity.currentSettings.getRemindStartTime();
            // The length check rejects values such as "8:00" (four characters), which would break
            // the fixed substring offsets used later.
            if (startTime == null || "".equals(startTime)
                    || startTime.length() != 5) {
                startTime = "08:00";
            }
            startTimeView.setText(startTime);
            endTimeView = (TextView) findViewById(ResourceIds.end_time);
            endTime = SettingActivity.currentSettings.getRemindEndTime();
            if (endTime == null || "".equals(endTime) || endTime.length() != 5) {
                endTime = "22:00";
            }
            endTimeView.setText(endTime);

            CheckBox cb = (CheckBox) findViewById(ResourceIds.cb_start_remind);
            // The switch is checked only when the stored value is exactly 1.
            cb.setChecked(SettingActivity.currentSettings
                    .getRemindSwitch() == 1);
            cb.setOnCheckedChangeListener(new CheckChangeListener(
                    IncomingRemindActivity.this));
        }
    }

    @Override
    public void viewOnClick(View v) {
        super.viewOnClick(v);
        int id = v.getId();
        if (id == ResourceIds.btn_start_remind) {
        } else if (id == ResourceIds.btn_start_time) {
            // Both pending strings are reset from the committed ones on every open, so edits left
            // in an earlier dialog don't carry over.
            pendingStartTime = startTime;
            pendingEndTime = endTime;
            pickerTarget = 1;
            if (SettingActivity.currentSettings != null) {
                showTimeDialog();
            }
        } else if (id == ResourceIds.btn_end_time) {
            pendingStartTime = startTime;
            pendingEndTime = endTime;
            pickerTarget = 2;
            if (SettingActivity.currentSettings != null) {
                showTimeDialog();
            }
        }
    }

    /**
     * 
     * 初始化时间选择控件<br>
     */
    private void initWheels(View contentView) {
        WheelView hour = (WheelView) contentView.findViewById(ResourceIds.af500_number_picker);
        hour.addChangedListener(new HourWheelListener(
                IncomingRemindActivity.this));
        WheelView min = (WheelView) contentView.findViewById(ResourceIds.af500_number_picker_unit);
        min.addChangedListener(new MinuteWheelListener(
                IncomingRemindActivity.this));
        timePicker = new TimePicker(IncomingRemindActivity.this,
                hour, min, 0);
        // pickerTarget 0 falls to the else branch and presets the end time; "22:00" splits into
        // hour 22 and minute 0.
        if (pickerTarget == 1) {
            int h = Integer.valueOf(startTime.split(":")[0]);
            int m = Integer.valueOf(startTime.split(":")[1]);
            timePicker.setTime(h, m);
        } else {
            int h = Integer.valueOf(endTime.split(":")[0]);
            int m = Integer.valueOf(endTime.split(":")[1]);
            timePicker.setTime(h, m);
        }
    }

    /**
     * 
     * 显示时间选择框<br>
     * 
     */
    private void showTimeDialog() {
        CustomDialogBuilder builder = new CustomDialogBuilder(
                IncomingRemindActivity.this);
        builder.setTitle(StringIds.chose_time);
        View view = LayoutInflater.from(this).inflate(
                LayoutIds.dialog_wheel_view, null);
        initWheels(view);
        builder.setContentView(view);
        builder.setNegativeButton(StringIds.cancel, new CancelClickListener(
                IncomingRemindActivity.this));
        builder.setPositiveButton(StringIds.sure, new ConfirmClickListener(
                IncomingRemindActivity.this));
        builder.create().show();
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        int id = wheel.getId();
        // The hour wheel replaces only the first two characters, through replaceHourPart.
        if (id == ResourceIds.hour) {
            if (pickerTarget == 1) {
                pendingStartTime = replaceHourPart(pendingStartTime, newValue);
            } else if (pickerTarget == 2) {
                pendingEndTime = replaceHourPart(pendingEndTime, newValue);
            }
        } else if (id == ResourceIds.minute) {
            String newMin = String.valueOf(newValue);
            // Minutes are padded to two digits: with 5 and "08:00", substring(0, 3) gives "08:"
            // plus "05", which makes "08:05".
            if (newValue < 10) {
                newMin = "0" + newMin;
            }
            // Any pickerTarget other than 1 edits pendingEndTime here, unlike the hour branch,
            // which edits nothing for 0.
            if (pickerTarget == 1) {
                pendingStartTime = pendingStartTime.substring(0, 3) + newMin;
            } else {
                pendingEndTime = pendingEndTime.substring(0, 3) + newMin;
            }
        }
    }

    /**
     * 
     * 时间调整<br>
     */
    final String replaceHourPart(String origin, int newHour) {
        // Pads the hour to two digits and keeps origin from index 2 on (":MM"); for example
        // ("08:30", 9) gives "09:30". The origin must have a two-digit hour for this offset to
        // hold.
        String nh = String.valueOf(newHour);
        if (newHour < 10) {
            nh = "0" + nh;
        }
        nh += origin.substring(2, origin.length());
        return nh;
    }

    @Override
    public void onBackPressed() {
        if (SettingActivity.currentSettings != null) {
            // The committed times are saved, not the pending ones, so only values already copied
            // into startTime and endTime persist.
            SettingActivity.currentSettings.setRemindStartTime(startTime);
            SettingActivity.currentSettings.setRemindEndTime(endTime);
            SQLiteForm settingsDb = new SQLiteForm(
                    IncomingRemindActivity.this);
            // The whole shared settings object is written before the superclass closes the screen.
            settingsDb.save(SettingActivity.currentSettings);
        }
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.act_incoming_remind;
    }
}
