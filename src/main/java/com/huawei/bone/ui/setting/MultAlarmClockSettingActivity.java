/*
 * Lets the user add a new alarm or edit an existing one: they pick a time on wheel pickers, tick
 * weekdays and type a short label, and the result is written through AlarmClockDao. initView reads
 * the launching intent, sets the static fromAddButton flag and, in edit mode, parses clockItem
 * from a JSON extra. updateUI then fills the pickers, label and day boxes, and onResume repeats
 * that fill. The save, cancel and delete buttons all go through onClick, which disables them while
 * an action runs. Saving packs the time as hour * 100 + minute and the days as a seven-bit mask,
 * and checks the label against a 14-character limit that onTextChanged also enforces while typing.
 */
package com.huawei.bone.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.huawei.bone.R;
import com.huawei.bone.db.AlarmClock;
import com.huawei.bone.db.AlarmClockDao;
import com.huawei.bone.protocol.TextFrameEncoder;
import com.huawei.bone.util.ActivityCleaner;
import com.huawei.bone.util.BOneUtil;
import com.huawei.bone.util.DateUtil;
import com.huawei.bone.view.WheelPicker;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.common.view.CustomDialog;
import com.huawei.common.view.CustomDialogBuilder;
import com.huawei.common.view.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

public class MultAlarmClockSettingActivity extends BaseTitleActivity implements TextWatcher, View.OnClickListener {
    /**
     * Static, so it is held by the class rather than by one screen. initView overwrites it from
     * every launching intent, and onResume, onClick and saveClock branch on it. True means a new
     * alarm is being added rather than an existing one edited.
     */
    private static boolean fromAddButton = false;
    private ImageButton saveSureButton;
    private ImageButton saveCancelButton;
    private CheckBox sundayCheckBox;
    private CheckBox mondayCheckBox;
    private CheckBox tuesdayCheckBox;
    private CheckBox wednesdayCheckBox;
    private CheckBox thursdayCheckBox;
    private CheckBox fridayCheckBox;
    private CheckBox saturdayCheckBox;
    private Button deleteButton = null;
    private EditText alarmInfoEditText = null;
    private TextView titleTextView = null;
    private WheelPicker alarmPicker = null;
    /**
     * Built at field initialisation and bound to this activity; every read and write of stored
     * alarms in this screen goes through it.
     */
    private AlarmClockDao clockDb = new AlarmClockDao(this);
    /**
     * The alarm being edited, parsed from the intent's JSON extra. It stays null in add mode, so
     * delete, update and isUnchanged each check it before use.
     */
    private AlarmClock clockItem = null;
    private CustomDialog saveDialog = null;
    Context context = null;
    /**
     * One listener instance is shared by all seven day boxes.
     */
    private CompoundButton.OnCheckedChangeListener weekCheckedListener = new WeekCheckedListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        LogUtil.debug(this.context, "MultAlarmClockSettingActivity", new String[]{"onCreate()"});
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.debug(this.context, "MultAlarmClockSettingActivity", new String[]{"onStart()"});
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the buttons that onClick may have disabled, then refills the form. In edit
        // mode it reloads clockItem's stored values, so the picker, label and days return to what
        // clockItem holds.
        setButtonsClickable(true);
        if (fromAddButton) {
            updateUI((AlarmClock) null);
        } else {
            updateUI(this.clockItem);
        }
        LogUtil.debug(this.context, "MultAlarmClockSettingActivity", new String[]{"onResume()"});
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.debug(this.context, "MultAlarmClockSettingActivity", new String[]{"onPause()"});
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.debug(this.context, "MultAlarmClockSettingActivity", new String[]{"onStop()"});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.debug(this.context, "MultAlarmClockSettingActivity", new String[]{"onDestroy()"});
        // The keyboard is hidden while the activity and its focused view still exist, before
        // ActivityCleaner releases them.
        hideSoftInput();
        ActivityCleaner.release(this);
    }

    private void hideSoftInput() {
        // "input_method" is the InputMethodManager service name. Flag 2 is HIDE_NOT_ALWAYS, and
        // the focus and token checks mean hiding is only attempted when a focused window exists.
        InputMethodManager imManager = (InputMethodManager) getSystemService("input_method");
        if (imManager.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
        }
    }

    @Override
    protected int getActivityLayout() {
        LogUtil.debug(this.context, "MultAlarmClockSettingActivity", new String[]{"getActivityLayout()"});
        return R.layout.mult_alarm_clock_setting_activity;
    }

    private void initView() {
        LogUtil.debug(this.context, "MultAlarmClockSettingActivity", new String[]{"initView()"});
        this.saveSureButton = (ImageButton) findViewById(R.id.clock_btn_save_sure);
        this.saveCancelButton = (ImageButton) findViewById(R.id.clock_btn_save_cancel);
        this.deleteButton = (Button) findViewById(R.id.clock_btn_delete);
        this.saveSureButton.setOnClickListener(this);
        this.saveCancelButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        this.titleTextView = (TextView) findViewById(R.id.clock_tv_title);
        this.alarmInfoEditText = (EditText) findViewById(R.id.smart_alarm_info);
        // Registers this activity as the label's TextWatcher, so onTextChanged can enforce the
        // size limit on every edit.
        this.alarmInfoEditText.addTextChangedListener(this);
        this.sundayCheckBox = (CheckBox) findViewById(R.id.chk_sunday);
        this.mondayCheckBox = (CheckBox) findViewById(R.id.chk_monday);
        this.tuesdayCheckBox = (CheckBox) findViewById(R.id.chk_tuesday);
        this.wednesdayCheckBox = (CheckBox) findViewById(R.id.chk_wednesday);
        this.thursdayCheckBox = (CheckBox) findViewById(R.id.chk_thursday);
        this.fridayCheckBox = (CheckBox) findViewById(R.id.chk_friday);
        this.saturdayCheckBox = (CheckBox) findViewById(R.id.chk_saturday);
        this.sundayCheckBox.setOnCheckedChangeListener(this.weekCheckedListener);
        this.mondayCheckBox.setOnCheckedChangeListener(this.weekCheckedListener);
        this.tuesdayCheckBox.setOnCheckedChangeListener(this.weekCheckedListener);
        this.wednesdayCheckBox.setOnCheckedChangeListener(this.weekCheckedListener);
        this.thursdayCheckBox.setOnCheckedChangeListener(this.weekCheckedListener);
        this.fridayCheckBox.setOnCheckedChangeListener(this.weekCheckedListener);
        this.saturdayCheckBox.setOnCheckedChangeListener(this.weekCheckedListener);
        Intent intent = super.getIntent();
        // A missing extra counts as edit mode, which then expects the "from_list_item" JSON
        // string.
        fromAddButton = intent.getBooleanExtra("from_add_button", false);
        if (fromAddButton) {
            updateUI((AlarmClock) null);
        } else {
            // The intent's JSON string is turned back into an AlarmClock; this object is what
            // isUnchanged compares against and what updateAlarmDB writes back.
            this.clockItem = JSON.parseObject(intent.getStringExtra("from_list_item"), AlarmClock.class);
            updateUI(this.clockItem);
        }
    }

    final boolean isWeekEmpty() {
        // True only when none of the seven day boxes is ticked.
        return (this.sundayCheckBox.isChecked() || this.mondayCheckBox.isChecked() || this.tuesdayCheckBox.isChecked() || this.wednesdayCheckBox.isChecked() || this.thursdayCheckBox.isChecked() || this.fridayCheckBox.isChecked() || this.saturdayCheckBox.isChecked()) ? false : true;
    }

    private void updateUI(AlarmClock alarmClockTable) {
        LogUtil.debug(this.context, "MultAlarmClockSettingActivity", new String[]{"updateUI()"});
        // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE, so a new alarm starts at the
        // current time.
        Calendar c = Calendar.getInstance();
        if (alarmClockTable == null) {
            initAlarmPicker(c.get(11), c.get(12));
            this.alarmInfoEditText.setText(R.string.settings_prompt);
            // 8 is View.GONE, since a new alarm has nothing stored to delete. The edit branch does
            // not change this visibility, and the add branch leaves the day boxes as they are.
            this.deleteButton.setVisibility(8);
            this.titleTextView.setText(R.string.settings_mult_alarm_clock_add_clock);
        } else {
            // alarmTime is the packed hour * 100 + minute value that getAlarmTime produces;
            // BOneUtil splits it back into hour and minute.
            initAlarmPicker(BOneUtil.getHour(alarmClockTable.alarmTime), BOneUtil.getMinute(alarmClockTable.alarmTime));
            if (TextUtils.isEmpty(alarmClockTable.info)) {
                this.alarmInfoEditText.setText(R.string.settings_prompt);
            } else {
                this.alarmInfoEditText.setText(alarmClockTable.info);
            }
            updateRemindWeek(alarmClockTable.remindWeek);
            this.titleTextView.setText(R.string.settings_mult_alarm_clock_edit_title);
        }
    }

    private void initAlarmPicker(int hour, int minute) {
        LogUtil.debug(this.context, "MultAlarmClockSettingActivity", new String[]{"initAlarmPicker enter"});
        WheelView hourPicker = (WheelView) findViewById(R.id.number_picker);
        WheelView minutePicker = (WheelView) findViewById(R.id.number_picker_unit);
        WheelView morningAfterPicker = (WheelView) findViewById(R.id.morning_after_picker);
        // The system 12/24-hour setting picks the picker layout; getAlarmTime reads the same
        // setting to convert the picked values back.
        if (DateFormat.is24HourFormat(this.context)) {
            initTwentyFourHourPicker(hour, minute, morningAfterPicker, hourPicker, minutePicker);
        } else {
            initTwelveHourPicker(hour, minute, morningAfterPicker, hourPicker, minutePicker);
        }
        LogUtil.debug(this.context, "MultAlarmClockSettingActivity", new String[]{"leave initAlarmPicker "});
    }

    private void initTwelveHourPicker(int hour, int minute, WheelView morningAfterPicker, WheelView hourPicker, WheelView minutePicker) {
        morningAfterPicker.setVisibility(View.VISIBLE);
        this.alarmPicker = new WheelPicker(this.context, morningAfterPicker, hourPicker, minutePicker, 2);
        this.alarmPicker.setOnChangeListener(new AlarmPickerChangeListener(this));
        String[] hourString = DateUtil.getHourArray(12);
        String[] minuteString = DateUtil.getMinuteArray();
        String[] morningAfterArray = {this.context.getString(R.string.settings_alarm_am), this.context.getString(R.string.settings_alarm_pm)};
        Calendar c = Calendar.getInstance();
        // Fields 11 and 12 set the 24-hour time; fields 9 and 10 then read AM_PM and the 12-hour
        // HOUR. For example, 13:05 gives AM_PM 1 and HOUR 1, so hour index 0 and the second (PM)
        // item. Midnight gives HOUR 0, which becomes 12 below and index 11.
        c.set(11, hour);
        c.set(12, minute);
        int morningAfterValue = c.get(9);
        int hourValue = c.get(10);
        if (hourValue == 0) {
            hourValue = 12;
        }
        this.alarmPicker.setAmPmItems(morningAfterArray, morningAfterValue, false);
        this.alarmPicker.setHourItems(hourString, hourValue - 1, true);
        // The minute value is used directly as the wheel index, so minute 5 selects item 5.
        this.alarmPicker.setMinuteItems(minuteString, minute, true);
    }

    private void initTwentyFourHourPicker(int hour, int minute, WheelView morningAfterPicker, WheelView hourPicker, WheelView minutePicker) {
        morningAfterPicker.setVisibility(View.GONE);
        this.alarmPicker = new WheelPicker(this.context, hourPicker, minutePicker, 1);
        this.alarmPicker.setOnChangeListener(new AlarmPickerChangeListener24(this));
        String[] hourString = DateUtil.getHourArray(24);
        String[] minuteString = DateUtil.getMinuteArray();
        // The 24-hour value is used directly as the index, so 07:30 selects hour item 7 and minute
        // item 30.
        this.alarmPicker.setHourItems(hourString, hour, true);
        this.alarmPicker.setMinuteItems(minuteString, minute, true);
        LogUtil.debug(this.context, "MultAlarmClockSettingActivity", new String[]{"initAlarmPicker leave"});
    }

    @Override
    public void onClick(View v) {
        // Disabled first so that a second tap cannot start another action while this one runs. The
        // delete and save failure paths re-enable them, and onResume does too.
        setButtonsClickable(false);
        LogUtil.debug(this.context, "MultAlarmClockSettingActivity", new String[]{"onClick()"});
        switch (v.getId()) {
            case R.id.clock_btn_delete:
                LogUtil.debug(this.context, "MultAlarmClockSettingActivity", new String[]{"onClick() id = clock_btn_delete"});
                // clockItem is null in add mode, where the delete button is hidden. A click then
                // only logs and re-enables the buttons.
                if (this.clockItem != null) {
                    this.clockDb.deleteAlarm(this.clockItem.id);
                    finish();
                    return;
                }
                LogUtil.debug(this.context, "MultAlarmClockSettingActivity", new String[]{"illegal message, the clock table is null"});
                setButtonsClickable(true);
                return;
            case R.id.clock_btn_save_cancel:
                LogUtil.debug(this.context, "MultAlarmClockSettingActivity", new String[]{"onClick() id = clock_btn_save_cancel"});
                // A new alarm has no stored values to compare with, so cancel leaves at once.
                // Editing goes through clickCancelBtn, which may ask about saving.
                if (fromAddButton) {
                    finish();
                    return;
                } else {
                    clickCancelBtn();
                    return;
                }
            case R.id.clock_btn_save_sure:
                LogUtil.debug(this.context, "MultAlarmClockSettingActivity", new String[]{"onClick() id = clock_btn_save_sure"});
                saveClock();
                return;
            default:
                return;
        }
    }

    private void setButtonsClickable(boolean clickable) {
        // Each button is only touched when its state differs from the requested one.
        if (this.saveSureButton.isClickable() != clickable) {
            this.saveSureButton.setClickable(clickable);
        }
        if (this.saveCancelButton.isClickable() != clickable) {
            this.saveCancelButton.setClickable(clickable);
        }
        if (this.deleteButton.isClickable() != clickable) {
            this.deleteButton.setClickable(clickable);
        }
    }

    final void saveClock() {
        LogUtil.debug(this.context, "MultAlarmClockSettingActivity", new String[]{"saveClock()"});
        // The length check comes first. Only on success is a blank or whitespace-only label
        // replaced by the prompt string, so that text is what gets stored and compared.
        if (isTextSizeAllowed()) {
            if (TextUtils.isEmpty(this.alarmInfoEditText.getText().toString().trim())) {
                this.alarmInfoEditText.setText(R.string.settings_prompt);
            }
            // Edit mode writes only when isUnchanged reports a difference. Both modes then close
            // the screen.
            if (fromAddButton) {
                addAlarmDB();
            } else if (!isUnchanged()) {
                updateAlarmDB();
            }
            finish();
            return;
        }
        // On rejection the screen stays open with the text unchanged, and the buttons disabled by
        // onClick are re-enabled for another try.
        BOneUtil.showToast(this.context, R.string.settings_mult_alarm_clock_titile_too_long, 0);
        setButtonsClickable(true);
    }

    private boolean isTextSizeAllowed() {
        LogUtil.debug(this.context, "MultAlarmClockSettingActivity", new String[]{"isTextSizeAllow()"});
        // The limit of 14 counts characters as getInfoSize measures them, not the Java string
        // length.
        if (getInfoSize(this.alarmInfoEditText.getText().toString()) <= 14) {
            return true;
        }
        return false;
    }

    private int getInfoSize(String strTitle) {
        int i;
        LogUtil.debug(this.context, "MultAlarmClockSettingActivity", new String[]{"getInfoSize()"});
        // The label is encoded into frames, and only the bytes inside each frame's header and
        // trailer are scanned.
        TextFrameEncoder encoder = new TextFrameEncoder(this.context);
        LogUtil.debug(this.context, "MultAlarmClockSettingActivity", new String[]{"isTextSizeAllow() strTitle = " + strTitle});
        ArrayList<byte[]> titleArrayBuf = encoder.encode(strTitle);
        ArrayList<Byte> titleBuf = new ArrayList<>();
        // Collects the bytes of each frame without its first five bytes and its last byte.
        for (int m = 0; m < titleArrayBuf.size(); m++) {
            byte[] tmp = titleArrayBuf.get(m);
            for (int n = 5; n < tmp.length - 1; n++) {
                titleBuf.add(Byte.valueOf(tmp[n]));
            }
        }
        // Each character starts with a -3 marker and takes 18 bytes.
        int stringSize = 0;
        int i2 = 0;
        // Worked trace: for a payload of 40 bytes with -3 at index 0 and index 18 and plain bytes
        // at 36 to 39, the index jumps 0 to 18 to 36 and then steps one at a time to the end,
        // giving 2.
        while (i2 < titleBuf.size()) {
            if (titleBuf.get(i2).byteValue() == -3) {
                i = i2 + 18;
                stringSize++;
            } else {
                i = i2 + 1;
            }
            i2 = i;
        }
        LogUtil.debug(this.context, "MultAlarmClockSettingActivity", new String[]{"getInfoSize() stringSize = " + stringSize});
        return stringSize;
    }

    private void addAlarmDB() {
        LogUtil.debug(this.context, "MultAlarmClockSettingActivity", new String[]{"addAlarmDB()"});
        // The same packed time, day mask and label as in the edit path are stored, with infoSize
        // holding the measured character count.
        int alarmTime = getAlarmTime();
        LogUtil.debug(this.context, "MultAlarmClockSettingActivity", new String[]{"addAlarmDB() alarmTime = " + alarmTime});
        AlarmClock alarmClockTable = new AlarmClock();
        alarmClockTable.alarmTime = alarmTime;
        alarmClockTable.remindWeek = getRemindWeek();
        alarmClockTable.info = this.alarmInfoEditText.getText().toString();
        // New alarms are always stored enabled.
        alarmClockTable.enabled = true;
        alarmClockTable.infoSize = getInfoSize(this.alarmInfoEditText.getText().toString());
        this.clockDb.addAlarm(alarmClockTable);
    }

    private void updateAlarmDB() {
        LogUtil.debug(this.context, "MultAlarmClockSettingActivity", new String[]{"upDataAlarmDB()"});
        int alarmTime = getAlarmTime();
        LogUtil.debug(this.context, "MultAlarmClockSettingActivity", new String[]{"upDataAlarmDB() alarmTime = " + alarmTime});
        // clockItem is only null in edit mode if the JSON extra parsed to null; then nothing is
        // written and an error is logged.
        if (this.clockItem != null) {
            this.clockItem.alarmTime = alarmTime;
            this.clockItem.remindWeek = getRemindWeek();
            this.clockItem.info = this.alarmInfoEditText.getText().toString();
            // Saving an edit sets the alarm enabled whatever its earlier state. The fields are
            // changed on clockItem itself before it is written.
            this.clockItem.enabled = true;
            this.clockItem.infoSize = getInfoSize(this.alarmInfoEditText.getText().toString());
            this.clockDb.updateAlarm(this.clockItem);
            return;
        }
        LogUtil.error(this.context, "MultAlarmClockSettingActivity", new String[]{"upDataAlarmDB() error, the mItemClockTable is null"});
    }

    // Returns the picked time as hour * 100 + minute in 24-hour form.
    private int getAlarmTime() {
        int hour = Integer.parseInt(this.alarmPicker.getHour());
        int minute = Integer.parseInt(this.alarmPicker.getMinute());
        // In 12-hour mode, PM adds 12 except at 12, and 12 AM becomes 0. For example, 7:45 PM
        // returns 1945, 12:30 AM returns 30, and 12:10 PM returns 1210.
        if (!DateFormat.is24HourFormat(this.context)) {
            if (this.context.getString(R.string.settings_alarm_pm).equals(this.alarmPicker.getAmPm())) {
                if (hour != 12) {
                    hour += 12;
                }
            } else if (hour == 12) {
                hour = 0;
            }
        }
        return (hour * 100) + minute;
    }

    // Monday is bit 0, Sunday is bit 6.
    private int getRemindWeek() {
        LogUtil.debug(this.context, "MultAlarmClockSettingActivity", new String[]{"getRemindWeek()"});
        // Example: Monday, Wednesday and Sunday ticked gives 1 + 4 + 64 = 69.
        int week = 0;
        if (this.sundayCheckBox.isChecked()) {
            week = 64;
        }
        if (this.saturdayCheckBox.isChecked()) {
            week += 32;
        }
        if (this.fridayCheckBox.isChecked()) {
            week += 16;
        }
        if (this.thursdayCheckBox.isChecked()) {
            week += 8;
        }
        if (this.wednesdayCheckBox.isChecked()) {
            week += 4;
        }
        if (this.tuesdayCheckBox.isChecked()) {
            week += 2;
        }
        if (this.mondayCheckBox.isChecked()) {
            week++;
        }
        LogUtil.debug(this.context, "MultAlarmClockSettingActivity", new String[]{"getRemindWeek() iWeek=" + week});
        return week;
    }

    private void updateRemindWeek(int week) {
        LogUtil.debug(this.context, "MultAlarmClockSettingActivity", new String[]{"updateRemindWeek()"});
        // Reads the mask one bit per pass: week % 2 tests the lowest bit, and the shift at the end
        // of the pass brings the next day's bit down. For example, 65 ticks Monday and Sunday and
        // clears the other five. The eighth pass, i = 7, matches no case and only shifts.
        for (int i = 0; i < 8; i++) {
            switch (i) {
                case 0:
                    this.mondayCheckBox.setChecked(week % 2 == 1);
                    break;
                case 1:
                    this.tuesdayCheckBox.setChecked(week % 2 == 1);
                    break;
                case 2:
                    this.wednesdayCheckBox.setChecked(week % 2 == 1);
                    break;
                case 3:
                    this.thursdayCheckBox.setChecked(week % 2 == 1);
                    break;
                case 4:
                    this.fridayCheckBox.setChecked(week % 2 == 1);
                    break;
                case 5:
                    this.saturdayCheckBox.setChecked(week % 2 == 1);
                    break;
                case 6:
                    this.sundayCheckBox.setChecked(week % 2 == 1);
                    break;
            }
            week >>= 1;
        }
    }

    private void clickCancelBtn() {
        LogUtil.debug(this.context, "MultAlarmClockSettingActivity", new String[]{"clickCancelBtn()"});
        // The save prompt appears only when the form differs from the stored alarm; otherwise the
        // screen just closes.
        if (!isUnchanged()) {
            showPromptSaveDialog(this.context);
        } else {
            finish();
        }
    }

    private boolean isUnchanged() {
        LogUtil.debug(this.context, "MultAlarmClockSettingActivity", new String[]{"isEqualDB()"});
        // Without a picker or a stored alarm there is nothing to compare, so the form counts as
        // changed.
        if (this.alarmPicker == null || this.clockItem == null) {
            return false;
        }
        int remindWeek = getRemindWeek();
        int time = getAlarmTime();
        String info = this.alarmInfoEditText.getText().toString();
        // Only the days, packed time and label are compared, not the enabled flag. A stored null
        // label never equals the current text, so it counts as a change.
        if (remindWeek == this.clockItem.remindWeek && time == this.clockItem.alarmTime && info.equals(this.clockItem.info)) {
            return true;
        }
        return false;
    }

    private void showPromptSaveDialog(Context dialogContext) {
        LogUtil.debug(this.context, "MultAlarmClockSettingActivity", new String[]{"showPromptSaveDialog()"});
        // Not cancelable, so the user must answer yes or no. Both listeners receive this activity
        // to act on the answer.
        new CustomDialogBuilder(dialogContext).setTitle(R.string.settings_mult_alarm_clock_setting_clock).setMessage(R.string.settings_userinfo_save_prompt_message).setCancelable(false).setPositiveButton(R.string.yes, new SaveDialogYesListener(this)).setNegativeButton(R.string.no, new SaveDialogNoListener(this)).create().show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // len and strLen are only used in the log line below.
        Editable editable = this.alarmInfoEditText.getText();
        int len = getInfoSize(this.alarmInfoEditText.getText().toString());
        String str = editable.toString();
        int strLen = str.length();
        LogUtil.debug(this.context, "MultAlarmClockSettingActivity", new String[]{"onTextChanged() : len = " + len + ",str = " + str + ",strLen = " + strLen});
        // When the label exceeds the limit, the last character of the whole text is dropped.
        // setText calls this method again, so trimming repeats until the size fits.
        if (!isTextSizeAllowed()) {
            int selEndIndex = Selection.getSelectionEnd(editable);
            String newStr = str.substring(0, strLen - 1);
            LogUtil.debug(this.context, "MultAlarmClockSettingActivity", new String[]{"onTextChanged() : oldStr = " + str + ",newStr = " + newStr});
            this.alarmInfoEditText.setText(newStr);
            Editable newEditable = this.alarmInfoEditText.getText();
            int newLen = newEditable.length();
            // The old cursor position may lie past the shortened text; it is clamped to the new
            // length. For example, a cursor at 16 with 15 characters left moves to 15.
            if (selEndIndex > newLen) {
                selEndIndex = newEditable.length();
            }
            Selection.setSelection(newEditable, selEndIndex);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
