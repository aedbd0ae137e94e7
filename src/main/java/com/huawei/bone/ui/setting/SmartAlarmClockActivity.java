/*
 * Shows and edits the current user's smart alarm: the alarm time, a check interval ahead of it,
 * and the weekdays it repeats on. onResume loads the stored AlarmClockTable row into the views,
 * and onPause writes the shown values back when they differ. The alarm time lives in
 * alarmTimeView's tag as an hour*100+minute integer, the form computeAlarmTimeBefore builds and
 * getAlarmHourMinute returns. Two lazily built wheel-picker dialogs edit the time and the
 * interval, and the listener objects built with this activity react to them. A health service is
 * bound in onCreate and unbound in onDestroy.
 */
package com.huawei.bone.ui.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.db.AlarmClockTable;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.service.utils.DeviceManager;
import com.huawei.bone.util.ActivityCleaner;
import com.huawei.bone.util.BOneUtil;
import com.huawei.bone.util.DateUtil;
import com.huawei.bone.view.ValueFormatter;
import com.huawei.bone.view.WheelPicker;
import com.huawei.common.bean.ProgressHelper;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.common.view.CustomDialogBuilder;
import com.huawei.common.view.wheel.WheelView;
import com.huawei.datadevicedata.listener.DataListener;
import com.huawei.datadevicedata.datatypes.DeviceDataCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SmartAlarmClockActivity extends BaseTitleActivity implements View.OnClickListener, ValueFormatter
{
    /**
     * Set to this activity in onCreate before any other step uses it, so every method here that
     * reads it runs after onCreate.
     */
    Context context = null;
    
    DeviceManager serviceHelper = null;
    
    TextView aheadTimeView;
    
    TextView alarmTimeView;
    
    private LinearLayout alarmTimeLayout, aheadTimeLayout, repeatLayout;
    
    private CheckBox sundayBox, mondayBox, tuesdayBox, wednesdayBox, thursdayBox, fridayBox, saturdayBox;
    
    private TextView promptView;
    
    private ProgressHelper progressHelper = null;
    
    private WheelPicker hourPicker = null;
    
    WheelPicker aheadPicker = null;
    
    /**
     * One instance is shared by all seven weekday boxes.
     */
    private CompoundButton.OnCheckedChangeListener weekCheckListener = new WeekCheckListener(this);
    
    /**
     * Static, so it outlives this instance; saveUIData sets it to true when it writes a changed
     * row, and nothing in this class resets it.
     */
    static boolean dataChanged = false;
    
    /**
     * The show method builds and shows a dialog only while this field is null.
     */
    Dialog alarmTimeDialog = null;
    
    Dialog aheadTimeDialog = null;
    
    TextView aheadUnitView;
    
    // UI OPERATE Helper FUNC start
    /** 初始化UI组件 */
    private void initViews()
    {
        promptView = (TextView) findViewById(R.id.smart_alarm__prompt_description);
        aheadTimeView = (TextView) findViewById(R.id.smart_alarm_ahead_time);
        aheadUnitView = (TextView) findViewById(R.id.smart_alarm_ahead_time_unit);
        alarmTimeView = (TextView) findViewById(R.id.smart_alarm_time);
        // This text view's id has no case in onClick, so a click on it reaches the default branch
        // and only logs; the alarm_clock_ll row opens the time dialog.
        alarmTimeView.setOnClickListener(this);
        alarmTimeLayout = (LinearLayout) findViewById(R.id.smart_alarm_clock_ll);
        alarmTimeLayout.setOnClickListener(this);
        
        aheadTimeLayout = (LinearLayout) findViewById(R.id.smart_alarm_ahead_time_ll);
        aheadTimeLayout.setOnClickListener(this);
        
        repeatLayout = (LinearLayout) findViewById(R.id.smart_alarm_repeat_ll);
        repeatLayout.setOnClickListener(this);
        
        sundayBox = (CheckBox) findViewById(R.id.chk_sunday);
        mondayBox = (CheckBox) findViewById(R.id.chk_monday);
        tuesdayBox = (CheckBox) findViewById(R.id.chk_tuesday);
        wednesdayBox = (CheckBox) findViewById(R.id.chk_wednesday);
        thursdayBox = (CheckBox) findViewById(R.id.chk_thursday);
        fridayBox = (CheckBox) findViewById(R.id.chk_friday);
        saturdayBox = (CheckBox) findViewById(R.id.chk_saturday);
        
        // setWeekDaysFromBits later flips these boxes with setChecked, which also calls this
        // listener for each box whose state changes.
        sundayBox.setOnCheckedChangeListener(weekCheckListener);
        mondayBox.setOnCheckedChangeListener(weekCheckListener);
        tuesdayBox.setOnCheckedChangeListener(weekCheckListener);
        wednesdayBox.setOnCheckedChangeListener(weekCheckListener);
        thursdayBox.setOnCheckedChangeListener(weekCheckListener);
        fridayBox.setOnCheckedChangeListener(weekCheckListener);
        saturdayBox.setOnCheckedChangeListener(weekCheckListener);
    }
    
    /**
     * Reloads the row every time it runs and overwrites the views, so edits not yet saved are lost
     * if this runs first.
     */
    final void updateUI()
    {
        LogUtil.debug("SmartAlarmClockActivity", "updateUI()");
        
        AlarmClockTable alarmTable = BOneDBUtil.getAlarmClockTable(context, BOneDBUtil.getUserIDFromDB(context));
        
        // An id of -1 marks a row that is not stored yet, so it is written once and the row then
        // exists for saveUIData to compare against.
        if (-1 == alarmTable.id)
        {
            BOneDBUtil.setAlarmClockTable(context, alarmTable);
        }
        
        // Keeps the raw integer time for saveUIData, initAlarmPicker and updatePrompt, which unbox
        // it; the text holds only the formatted string.
        alarmTimeView.setTag(alarmTable.alarmTime);
        int hour = BOneUtil.getHour(alarmTable.alarmTime);
        int min = BOneUtil.getMinute(alarmTable.alarmTime);
        
        String strTime = DateUtil.formatTime(context, hour, min);
        alarmTimeView.setText(strTime);
        
        LogUtil.debug("SmartAlarmClockActivity", "updateUI() alarmTable.time=" + alarmTable.alarmTime + ", hour="
            + hour + ", min=" + min + ", strTime=" + strTime);
        
        String strClose = context.getString(R.string.settings_close);
        
        // An interval of 0 shows the localized "close" text with the unit hidden; saveUIData maps
        // that text back to 0.
        if (0 == alarmTable.checkInterval)
        {
            aheadUnitView.setVisibility(View.GONE);
            aheadTimeView.setText(strClose);
        }
        else
        {
            aheadUnitView.setVisibility(View.VISIBLE);
            aheadTimeView.setText(String.valueOf(alarmTable.checkInterval));
            
        }
        
        int bfTime = computeAlarmTimeBefore(BOneUtil.getHour(alarmTable.alarmTime),
            BOneUtil.getMinute(alarmTable.alarmTime), (alarmTable.checkInterval));
        String strBf =
            DateUtil.formatTime(context, BOneUtil.getHour(bfTime), BOneUtil.getMinute(bfTime));
        
        setWeekDaysFromBits(alarmTable.week);
        // The template is chosen from the shown text, not the row. A parsed value of 0 gives the
        // one-alarm prompt, and any other value gives the prompt with the earlier check time.
        if (BOneUtil.getInteger(aheadTimeView.getText().toString()) == 0)
        {
            promptView.setText(String.format(context.getString(R.string.settings_alarm_one_prompt), 
                strTime, BOneUtil.getSelectDeviceTypeName(context)));
        }
        else
        {
            promptView.setText(String.format(context.getString(R.string.settings_alarm_prompt), strBf,
                strTime, BOneUtil.getSelectDeviceTypeName(context)));
            
        }
        
    }
    
    /**
     * White text when checked and black when not.
     */
    void updateCheckBoxTextColor(CompoundButton arg0)
    {
        if (arg0.isChecked())
        {
            arg0.setTextColor(Color.WHITE);
        }
        else
        {
            arg0.setTextColor(Color.BLACK);
            
        }
    }
    
    /**
     * Subtracts the interval in minutes and returns the result as hour*100+minute. Example: 7:05
     * with 10 gives 5-10<0, so the minute is 55 and the hour is 6, which returns 655. Example:
     * 0:05 with 30 gives minute 35, and (0+23)%24 makes the hour 23, which returns 2335. It
     * borrows at most one hour, which covers the picker's 0 to 30 choices.
     */
    private int computeAlarmTimeBefore(int iHour, int iMin, int iCheckInterval)
    {
        int iTime = 0;
        if (iMin - iCheckInterval >= 0)
        {
            iMin = iMin - iCheckInterval;
        }
        else
        {
            iMin = iMin - iCheckInterval + 60;
            iHour = (iHour + 24 - 1) % 24;
        }
        iTime = iHour * 100 + iMin;
        return iTime;
    }
    
    /**
     * Runs from onPause. It rebuilds the time, interval and weekday bits from the views and writes
     * them only when they differ from the stored row.
     */
    private void saveUIData()
    {
        LogUtil.debug("SmartAlarmClockActivity", "saveUIData()");
        
        // The tag is null until updateUI has run, so there is nothing to save yet.
        if ((aheadTimeView == null) || (alarmTimeView == null) || (alarmTimeView.getTag() == null))
        {
            LogUtil.debug("SmartAlarmClockActivity", "saveUIData(), null exist");
            return;
        }
        
        int iAlarmTime = (Integer) alarmTimeView.getTag();
        
        String strClose = this.context.getString(R.string.settings_close);
        String strAheadText = aheadTimeView.getText().toString();
        LogUtil.debug("SmartAlarmClockActivity", "saveUIData() strAheadText=" + strAheadText);
        
        int iCheckInterval = 0;
        // The "close" label is not a number, so it is matched first and stands for an interval of
        // 0.
        if (strClose.equals(strAheadText))
        {
            iCheckInterval = 0;
        }
        else
        {
            iCheckInterval = BOneUtil.getInteger(strAheadText);
        }
        
        int iWeek = getRemindWeek();
        
        AlarmClockTable alarmTable =
            BOneDBUtil.getAlarmClockTable(this.context, BOneDBUtil.getUserIDFromDB(this.context));
        boolean bOpen = alarmTable.open;
        
        LogUtil.debug("SmartAlarmClockActivity", "saveUIData() iAlarmTime=" + iAlarmTime + ", iCheckInterval="
            + iCheckInterval + ", iWeek=" + iWeek + ", bOpen=" + bOpen);
        
        // When the shown time, weekdays and interval all equal the stored row, nothing is written
        // and dataChanged stays as it was.
        if ((iAlarmTime == alarmTable.alarmTime) && (iWeek == alarmTable.week)
            && (iCheckInterval == alarmTable.checkInterval) && (bOpen == alarmTable.open))
        {
            LogUtil.debug("SmartAlarmClockActivity", "saveUIData() return with nothing changed!!!!");
            return;
        }
        
        dataChanged = true;
        
        alarmTable.alarmTime = iAlarmTime;
        alarmTable.week = iWeek;
        alarmTable.checkInterval = iCheckInterval;
        // The enabled flag is derived from the interval: 0 gives 0, and any other value gives 1.
        alarmTable.checkEnabled = (0 == iCheckInterval) ? 0 : 1;
        // The alarm counts as open only when at least one weekday box is checked.
        alarmTable.open = !isAllWeekDaysUnchecked();
        
        LogUtil.debug("SmartAlarmClockActivity", "saveUIData() setDBAlarmClock()=" + alarmTable.toString());
        boolean bSave = BOneDBUtil.setAlarmClockTable(this.context, alarmTable);
        
        LogUtil.info("SmartAlarmClockActivity", "after saveUIData() setDBAlarmClock()");
        // A failed write is only logged; the screen is not told.
        if (!bSave)
        {
            LogUtil.info("SmartAlarmClockActivity", "saveUIData() setDBAlarmClock()=" + bSave);
        }
        
        LogUtil.debug("SmartAlarmClockActivity", "saveUIData() leave");
        
    }
    
    /**
     * Packs the boxes into seven bits, Monday 0x1 up to Sunday 0x40. Example: Monday, Wednesday
     * and Sunday give 0x1+0x4+0x40 = 0x45 = 69.
     */
    private int getRemindWeek()
    {
        int iWeek = 0;
        if (sundayBox.isChecked())
        {
            iWeek += 0x40;
        }
        if (saturdayBox.isChecked())
        {
            iWeek += 0x20;
        }
        if (fridayBox.isChecked())
        {
            iWeek += 0x10;
        }
        if (thursdayBox.isChecked())
        {
            iWeek += 0x8;
        }
        if (wednesdayBox.isChecked())
        {
            iWeek += 0x4;
        }
        if (tuesdayBox.isChecked())
        {
            iWeek += 0x2;
        }
        if (mondayBox.isChecked())
        {
            iWeek += 0x1;
        }
        
        LogUtil.debug("SmartAlarmClockActivity", "getRemindWeek() iWeek=" + iWeek);
        return iWeek;
        
    }
    
    /**
     * The inverse of getRemindWeek. The padded binary string's leftmost character is bit 6
     * (Sunday) and its rightmost is bit 0 (Monday). Example: 69 gives "1000101", which checks
     * Sunday, Wednesday and Monday and clears the rest.
     */
    private void setWeekDaysFromBits(int iWeek)
    {
        String strBits = Integer.toBinaryString(iWeek);
        
        int iLenth = 7;
        // padLeft only adds zeros, so this mapping holds for values 0 to 0x7F. A wider value
        // yields more than seven digits, and only the first seven from the left are read.
        String strLeft = padLeft(strBits, iLenth);
        
        // 闹钟提醒控制及标志位(字节)
        // byteControl		Bit6-Bit0	周日 周六 周五 周四 周三 周二 周一
        
        for (int j = 0; j < iLenth; j++)
        {
            
            switch (j)
            {
                case 0:
                    
                    if ('1' == strLeft.charAt(0))
                    {
                        sundayBox.setChecked(true);
                    }
                    else
                    {
                        sundayBox.setChecked(false);
                    }
                    break;
                case 1:
                    if ('1' == strLeft.charAt(1))
                    {
                        saturdayBox.setChecked(true);
                    }
                    else
                    {
                        saturdayBox.setChecked(false);
                    }
                    break;
                
                case 2:
                    if ('1' == strLeft.charAt(2))
                    {
                        fridayBox.setChecked(true);
                    }
                    else
                    {
                        fridayBox.setChecked(false);
                    }
                    break;
                case 3:
                    if ('1' == strLeft.charAt(3))
                    {
                        thursdayBox.setChecked(true);
                    }
                    else
                    {
                        thursdayBox.setChecked(false);
                    }
                    break;
                case 4:
                    if ('1' == strLeft.charAt(4))
                    {
                        wednesdayBox.setChecked(true);
                    }
                    else
                    {
                        wednesdayBox.setChecked(false);
                    }
                    break;
                case 5:
                    if ('1' == strLeft.charAt(5))
                    {
                        tuesdayBox.setChecked(true);
                        
                    }
                    else
                    {
                        tuesdayBox.setChecked(false);
                    }
                    break;
                
                case 6:
                    if ('1' == strLeft.charAt(6))
                    {
                        mondayBox.setChecked(true);
                    }
                    else
                    {
                        mondayBox.setChecked(false);
                    }
                    break;
                
                default:
                    break;
            }
            
        }
    }
    
    /**
     * Prepends "0" until the string reaches len characters and never trims a longer one. Example:
     * ("101", 7) gives "0000101".
     */
    public static String padLeft(String s, int len)
    {
        while (s.length() < len)
        {
            s = "0" + s;
        }
        return s;
    }
    
    // UI operate Helper FUNC end
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        
        super.onCreate(savedInstanceState);
        LogUtil.debug("SmartAlarmClockActivity", "onCreate()");
        // Must come before initViews and the bind, which both use context.
        context = this;
        // init ui components and set them
        initViews();
        
        // init device connection manager
        Intent intent = new Intent("action_bind_health_phone_service");
        // setPackage limits the intent to a service in this app's own package.
        intent.setPackage(context.getPackageName());
        // BIND_AUTO_CREATE starts the service if needed; the connection is released in onDestroy.
        context.bindService(intent, phoneServiceConnection, BIND_AUTO_CREATE);
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
        LogUtil.debug("SmartAlarmClockActivity", "onStart()");
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        // Refreshes from the database on each resume, paired with the save in onPause.
        updateUI();
        
        LogUtil.debug("SmartAlarmClockActivity", "onResume()");
        
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        LogUtil.debug("SmartAlarmClockActivity", "onPause()");
        // Saving here covers back navigation, home, and any other way of leaving the screen.
        saveUIData();
        
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
        LogUtil.debug("SmartAlarmClockActivity", "onStop()");
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        LogUtil.debug("SmartAlarmClockActivity", "onDestroy()");
        // Pairs with the bindService call in onCreate.
        context.unbindService(phoneServiceConnection);
        ActivityCleaner.clean(this);
    }
    
    @Override
    public void onBackPressed()
    {
        // The result carries the shown, formatted texts and the weekday bits from the boxes, not
        // the raw tag values. It is set before onPause saves the row.
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putString("startTime", alarmTimeView.getText().toString());
        mBundle.putString("dividerTime", aheadTimeView.getText().toString());
        mBundle.putInt("weekDay", getRemindWeek());
        intent.putExtras(mBundle);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.smart_alarm_clock_ll: // 闹钟时间
                LogUtil.debug("SmartAlarmClockActivity", "onClick() id=alarm_time");
                sendTrackerEvent("SmartAlarmClockActivity", "Click", "SmartAlarm_alarm_time", null, this);
                showAlarmTimeDialog();
                break;
            
            // The repeat row only records a tracker event; the weekdays are edited through the
            // checkboxes.
            case R.id.smart_alarm_repeat_ll:
                LogUtil.debug("SmartAlarmClockActivity", "onClick() id=smart_repeat");
                sendTrackerEvent("SmartAlarmClockActivity", "Click", "SmartAlarm_repeat", null, this);
                break;
            case R.id.smart_alarm_ahead_time_ll:
                LogUtil.debug("SmartAlarmClockActivity", "onClick() id=ahead_time");
                sendTrackerEvent("SmartAlarmClockActivity", "Click", "SmartAlarm_ahead_time", null, this);
                showAheadTimeDialog();
                break;
            
            default:
                LogUtil.debug("SmartAlarmClockActivity", "onClick() id=default!!");
                break;
        }
        
    }
    
    /**
     * While alarmTimeDialog is non-null, a further call does nothing, so a second tap cannot stack
     * a second dialog.
     */
    private void showAlarmTimeDialog()
    {
        LogUtil.debug("SmartAlarmClockActivity", "dialogAlarmTime() enter ");
        if (alarmTimeDialog == null)
        {
            
            View timeListView =
                LayoutInflater.from(context).inflate(R.layout.dialog_wheelview_ltr, null);
            // The picker must exist before the OK listener runs, because getAlarmHourMinute reads
            // hourPicker.
            initAlarmPicker(timeListView);
            alarmTimeDialog =
                new CustomDialogBuilder(context).setTitle(R.string.settings_alarm_time).setView(timeListView)
                    .setNegativeButton(R.string.settings_button_cancal, new AlarmCancelListener(this))
                    .setPositiveButton(R.string.settings_button_ok, new AlarmOkListener(this))
                    .create();
            alarmTimeDialog.setOnDismissListener(new AlarmDismissListener(this));
            
            alarmTimeDialog.show();
            
            LogUtil.debug("SmartAlarmClockActivity", "dialogAlarmTime() leave ");
            
        }
    }
    
    /**
     * Reads the wheel values, which must parse as integers, and returns hour*100+minute. In
     * 12-hour mode, PM adds 12 except at 12, and AM 12 becomes 0. Example: PM with 7 and 05 gives
     * 1905, and AM with 12 and 30 gives 30. The 24-hour test must match the one that chose the
     * picker layout in initAlarmPicker.
     */
    final int getAlarmHourMinute()
    {
        int minute = 0;
        int hourOfDay = 0;
        hourOfDay = Integer.parseInt(hourPicker.getHourValue());
        minute = Integer.parseInt(hourPicker.getMinuteValue());
        if (!android.text.format.DateFormat.is24HourFormat(context))
        {
            String amPm = hourPicker.getAmPm();
            if (context.getString(R.string.settings_alarm_pm).equals(amPm))
            {
                if (hourOfDay != 12)
                {
                    hourOfDay += 12;
                }
                
            }
            else
            {
                if (hourOfDay == 12)
                {
                    hourOfDay = 0;
                }
            }
        }
        
        return hourOfDay * 100 + minute;
    }
    
    private void initAlarmPicker(View timeListView)
    {
        LogUtil.debug("SmartAlarmClockActivity", "enter initAlarmPicker ");
        
        WheelView hourPickerView = (WheelView) timeListView.findViewById(R.id.number_picker);
        WheelView minutePickerView = (WheelView) timeListView.findViewById(R.id.number_picker_unit);
        WheelView ampmPickerView = (WheelView) timeListView.findViewById(R.id.morning_after_picker);
        
        // Relies on the tag set by updateUI.
        int time = (Integer) alarmTimeView.getTag();
        int hour = BOneUtil.getHour(time);
        int minute = BOneUtil.getMinute(time);
        
        LogUtil.debug("SmartAlarmClockActivity", "initAlarmPicker iAlarmTime=" + time + ",hour=" + hour + ",min="
            + minute);
        
        // The system's 24-hour setting decides whether the AM/PM wheel is shown and what the hour
        // wheel holds.
        if (android.text.format.DateFormat.is24HourFormat(context))
        {
            init24HourPicker(hour, minute, ampmPickerView, hourPickerView, minutePickerView);
        }
        else
        {
            initAmPmPicker(hour, minute, ampmPickerView, hourPickerView, minutePickerView);
        }
        LogUtil.debug("SmartAlarmClockActivity", "leave initAlarmPicker ");
    }
    
    private void initAmPmPicker(int hour, int minute, WheelView ampmPickerView, WheelView hourPickerView,
        WheelView minutePickerView)
    {
        ampmPickerView.setVisibility(View.VISIBLE);
        // The third wheel variant takes the AM/PM column first, then hour and minute.
        hourPicker = new WheelPicker(context, ampmPickerView, hourPickerView, minutePickerView, 2);
        hourPicker.setListener(new AmPmPickerListener(this));
        
        String[] show12HourList = DateUtil.getHourLabels(12);
        String[] displayedMinutes = DateUtil.getMinuteLabels();
        String am = context.getString(R.string.settings_alarm_am);
        String pm = context.getString(R.string.settings_alarm_pm);
        String[] amPmDisplayedHours = new String[] {am, pm};
        
        // Calendar splits the 24-hour value. AM_PM gives 0 or 1, matching the {am, pm} order, and
        // HOUR gives 0 to 11, with 0 shown as 12. Example: hour 0 selects AM with index 11, and
        // hour 13 selects PM with index 0.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        int ampm = cal.get(Calendar.AM_PM);
        int hPicker = cal.get(Calendar.HOUR);
        hPicker = hPicker == 0 ? 12 : hPicker;
        hourPicker.setFirstData(amPmDisplayedHours, ampm, false);
        hourPicker.setHourData(show12HourList, hPicker - 1, true);
        // The minute value is used directly as its wheel index.
        hourPicker.setMinuteData(displayedMinutes, minute, true);
    }
    
    private void init24HourPicker(int hour, int minute, WheelView ampmPickerView, WheelView hourPickerView,
        WheelView minutePickerView)
    {
        ampmPickerView.setVisibility(View.GONE);
        hourPicker = new WheelPicker(context, hourPickerView, minutePickerView, 1);
        hourPicker.setListener(new TwentyFourHourPickerListener(this));
        
        String[] show24HourList = DateUtil.getHourLabels(24);
        String[] displayedMinutes = DateUtil.getMinuteLabels();
        // The hour 0 to 23 is used directly as the wheel index.
        hourPicker.setHourData(show24HourList, hour, true);
        hourPicker.setMinuteData(displayedMinutes, minute, true);
    }
    
    /**
     * Same prompt logic as updateUI, but it reads the values currently shown instead of the
     * stored row.
     */
    final void updatePrompt()
    {
        String strClose = context.getString(R.string.settings_close);
        String actText = aheadTimeView.getText().toString();
        int iCheckInterval = 0;
        if (!actText.equals(strClose))
        {
            iCheckInterval = BOneUtil.getInteger(actText);
        }
        else
        {
            iCheckInterval = 0;
        }
        // Like initAlarmPicker, this needs the tag set by updateUI.
        int time = (Integer) alarmTimeView.getTag();
        String strOne = DateUtil.formatTime(context, BOneUtil.getHour(time), BOneUtil.getMinute(time));
        
        LogUtil.debug("SmartAlarmClockActivity", "modifyPrompt interval=" + iCheckInterval);
        int bfTime = computeAlarmTimeBefore(BOneUtil.getHour(time), BOneUtil.getMinute(time), iCheckInterval);
        String strBf = DateUtil.formatTime(context, BOneUtil.getHour(bfTime), BOneUtil.getMinute(bfTime));
        
        if (iCheckInterval == 0)
        {
            promptView.setText(String.format(context.getString(R.string.settings_alarm_one_prompt), 
                strOne, BOneUtil.getSelectDeviceTypeName(context)));
        }
        else
        {
            promptView.setText(String.format(context.getString(R.string.settings_alarm_prompt), strBf,
                strOne, BOneUtil.getSelectDeviceTypeName(context)));
        }
    }
    
    /**
     * Built only once while the field is null, the same way as the alarm time dialog.
     */
    private void showAheadTimeDialog()
    {
        LogUtil.debug("SmartAlarmClockActivity", "dialogAheadTime() enter ");
        if (aheadTimeDialog == null)
        {
            
            View timeListView =
                LayoutInflater.from(context).inflate(R.layout.dialog_wheelview, null);
            initAheadPicker(timeListView);
            aheadTimeDialog =
                new CustomDialogBuilder(context).setTitle(R.string.settings_ahead_of_time).setView(timeListView)
                    .setNegativeButton(R.string.settings_button_cancal, new AheadCancelListener(this))
                    .setPositiveButton(R.string.settings_button_ok, new AheadOkListener(this))
                    .create();
            aheadTimeDialog.setOnDismissListener(new AheadDismissListener(this));
            
            aheadTimeDialog.show();
            
            LogUtil.debug("SmartAlarmClockActivity", "dialogAheadTime() leave ");
            
        }
    }
    
    private void initAheadPicker(View timeListView)
    {
        LogUtil.debug("SmartAlarmClockActivity", "initAheadPicker enter");
        LinearLayout um = (LinearLayout) timeListView.findViewById(R.id.number_picker_unit_layout);
        // The interval wheel has no unit column.
        um.setVisibility(View.GONE);
        
        WheelView mintuePickerView = (WheelView) timeListView.findViewById(R.id.number_picker);
        
        aheadPicker = new WheelPicker(context, mintuePickerView);
        List<String> aheadTimeList = new ArrayList<String>();
        // The choices are 0, 10, 20 and 30 minutes, as strings.
        for (int i = 0; i <= 30; i += 10)
        {
            String tmpStr = "";
            tmpStr += i;
            aheadTimeList.add(tmpStr);
        }
        
        String[] spinners = new String[aheadTimeList.size()];
        aheadTimeList.toArray(spinners);
        
        String strClose = this.context.getString(R.string.settings_close);
        
        String aheadTimeString = aheadTimeView.getText().toString();
        
        // The "close" text maps to index 0, the "0" choice. A shown value not among the four
        // choices makes indexOf return -1, which is passed on as is.
        int index = 0;
        if (!aheadTimeString.equals(strClose))
        {
            index = aheadTimeList.indexOf(aheadTimeString);
        }
        
        LogUtil.debug("SmartAlarmClockActivity", "initAheadPicker aheadTime=" + aheadTimeString + ",index=" + index);
        
        aheadPicker.setFirstData(spinners, index, true);
        LogUtil.debug("SmartAlarmClockActivity", "initAheadPicker leave");
        
    }
    
    /**
     * Numbers below 10 get a leading zero. Example: 5 gives "05", and 12 stays "12".
     */
    @Override
    public String formatTwoDigits(int number)
    {
        String str = String.valueOf(number);
        if (number < 10)
        {
            str = "0" + str;
        }
        return str;
    }
    
    /**
     * A field initializer, so it already exists when onCreate binds with it.
     */
    private final ServiceConnection phoneServiceConnection = new PhoneServiceConnection(this);
    
    /**
     * True only when none of the seven boxes is checked. saveUIData stores the negation as the
     * row's open flag.
     */
    final boolean isAllWeekDaysUnchecked()
    {
        return !sundayBox.isChecked() && !mondayBox.isChecked() && !tuesdayBox.isChecked()
            && !wednesdayBox.isChecked() && !thursdayBox.isChecked() && !fridayBox.isChecked()
            && !saturdayBox.isChecked();
    }
    
    private DataListener alarmDataListener = new AlarmDataListener(this);
    
    private DataListener settingsDataListener = new SettingsDataListener(this);
    
    DeviceDataCallback deviceDataCallback = new DeviceDataCallbackImpl(this);
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.smart_alarm_clock_activity;
    }
    
}
