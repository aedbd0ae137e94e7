/*
 * Lets the user set up a moving reminder: an on/off switch, an interval in minutes, a start and
 * end hour, and a set of weekdays. updateUI reads the user's stored remind row into the views and
 * keeps each time value as the view's tag as well as its text. onResume loads the interval and
 * hours into fields that set the range of the wheel pickers in the three time dialogs. onPause
 * calls saveUIData, which reads the tags, the switch and the day boxes back. If any of them
 * differs from the stored row, it writes the row and sends data to the device through
 * DeviceManager, but only while the connection state is 2. The service bound in onCreate is
 * unbound and released in onDestroy.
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
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.bone.R;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.RemindTable;
import com.huawei.bone.service.utils.DeviceManager;
import com.huawei.bone.util.ActivityCleaner;
import com.huawei.bone.util.BOneUtil;
import com.huawei.bone.view.ValueFormatter;
import com.huawei.bone.view.WheelPicker;
import com.huawei.common.bean.ProgressHelper;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.common.view.CustomDialogBuilder;
import com.huawei.common.view.wheel.WheelView;
import com.huawei.datadevicedata.datatypes.ActivityData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The activity handles clicks on the four setting rows itself and also acts as the ValueFormatter.
 * The listener and callback classes are each built with this activity, and they reach its
 * package-private fields and methods.
 */
public class MovingRemindActivity extends BaseTitleActivity implements View.OnClickListener, ValueFormatter {
    /**
     * Interval in minutes. minutesToHours rounds it up to whole hours, which shifts the start and
     * end picker ranges. It is set by loadRemindTime and setTimeRange.
     */
    private int remindInterval;// 间隔时间
    /**
     * Hour parsed from the stored start time. The end picker list begins at this hour plus the
     * rounded-up interval.
     */
    private int startHour;// 开始时间
    private int endHour;// 结束时间

    private static final String TAG = "MovingRemindActivity";
    /**
     * Shows the interval. Its tag holds the same value as a string, and saveUIData stores the tag,
     * not the text.
     */
    TextView intervalTimeText;
    private TextView intervalUnitText;
    /**
     * The tags of these two views, not their text, carry the start and end times that saveUIData
     * compares and writes.
     */
    TextView startHourText;
    TextView endHourText;
    /**
     * updateUI fills this from a format string with the start, end, interval and selected device
     * type name.
     */
    TextView promptText;

    private TextView intervalText;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView repeatText;
    Switch switchButton;
    private LinearLayout intervalLayout;
    private LinearLayout startTimeLayout;
    private LinearLayout endTimeLayout;
    private LinearLayout repeatLayout;

    private CheckBox sundayCheck;
    private CheckBox mondayCheck;
    private CheckBox tuesdayCheck;
    private CheckBox wednesdayCheck;
    private CheckBox thursdayCheck;
    private CheckBox fridayCheck;
    private CheckBox saturdayCheck;

    /**
     * Set to this activity first thing in onCreate, before initViews and the service binding use
     * it.
     */
    Context mContext = null;
    /**
     * Obtained in onCreate, then released and set to null in onDestroy. getDeviceState and
     * saveDataToDevice treat null as no connection.
     */
    DeviceManager boneService = null;
    /**
     * Filled by saveDataToDevice from the database and sent to device types other than 4, 1 and 6.
     */
    private ProgressHelper userInfo = null;

    /**
     * Each picker is replaced with a new one whenever its dialog is built.
     */
    WheelPicker intervalPicker = null;
    WheelPicker startTimePicker = null;
    WheelPicker endTimePicker = null;
    /**
     * Built during field initialisation, before any view exists. initViews attaches it to the
     * switch and the seven day boxes.
     */
    private CompoundButton.OnCheckedChangeListener switchListener = new SwitchCheckedListener(this);
    private CompoundButton.OnCheckedChangeListener dayCheckListener = new DayCheckedListener(this);

    /**
     * While one of these fields is non-null, the matching dialog method does not build or show
     * another dialog.
     */
    Dialog intervalDialog = null;
    Dialog startTimeDialog = null;
    Dialog endTimeDialog = null;

    /**
     * The same instance must go to bindService in onCreate and to unbindService in onDestroy so
     * the binding can be matched.
     */
    private final ServiceConnection serviceConnection = new RemindServiceConnection(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "onCreate()");
        mContext = this;
        initViews();
        boneService = DeviceManager.getInstance(mContext);
        // setPackage limits the implicit action to a service inside this app's own package.
        Intent bonePhoneServiceIntent = new Intent("action_bind_health_phone_service");
        bonePhoneServiceIntent.setPackage(mContext.getPackageName());
        mContext.bindService(bonePhoneServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.debug(TAG, "onStart()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.debug(TAG, "onResume()");
        // Reloads the interval and hours each time the activity comes to the front, so any picker
        // built afterwards uses the stored values.
        loadRemindTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.debug(TAG, "onPause()");
        // Leaving the screen is the save point. Changes go to the database and the device here,
        // not each time a control changes.
        saveUIData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.debug(TAG, "onStop()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.debug(TAG, "onDestroy()");

        // The null check skips teardown once the service has been released and cleared.
        if (boneService != null) {
            boneService.unbindService(serviceConnection);
            boneService.release();
            boneService = null;
        }

        ActivityCleaner.cleanUp(this);
    }

    @Override
    public void onClick(View v) {
        // Each row click logs, sends a tracker event named after the row, then runs its handler.
        // Unknown ids are only logged.
        switch (v.getId()) {
            case R.id.moving_remind_switch_button:
                LogUtil.debug(TAG, "onClick() id=moving_remind_switch_button");
                sendTrackerEvent(TAG, "Click", "Remind_switch_button", null, this);
                onClickSwitch();
                break;
            case R.id.moving_remind_interval_ll:
                LogUtil.debug(TAG, "onClick() id=interval");
                sendTrackerEvent(TAG, "Click", "Remind_interval", null, this);
                dialogInterval();
                break;
            case R.id.moving_remind_start_time_ll:
                LogUtil.debug(TAG, "onClick() id=start_time");
                sendTrackerEvent(TAG, "Click", "Remind_start_time", null, this);
                dialogStartTime();
                break;
            case R.id.moving_remind_end_time_ll:
                LogUtil.debug(TAG, "onClick() id=end_time");
                sendTrackerEvent(TAG, "Click", "Remind_end_time", null, this);
                dialogEndTime();
                break;
            case R.id.moving_remind_repeat_ll:
                LogUtil.debug(TAG, "onClick() id=moving_remind_repeat");
                sendTrackerEvent(TAG, "Click", "Remind_repeat", null, this);
                onClickRepeat();
                break;
            default:
                LogUtil.debug(TAG, "onClick() id=default!!");
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.moving_remind_activity;
    }

    /**
     * Used for each day box when the controls are re-enabled. A checked box gets white text and an
     * unchecked one gets black.
     */
    void updateButtonColor(CompoundButton button) {
        if (button.isChecked()) {
            button.setTextColor(Color.WHITE);
        }
        else {
            button.setTextColor(Color.BLACK);
        }
    }

    /**
     * With false, every label turns grey, the three time rows are disabled, and the day boxes and
     * repeat row become non-clickable. With true, labels go back to black or ListItemValueStyle,
     * and each day box's colour follows its checked state through updateButtonColor.
     */
    void setControlsEnabled(boolean enabled) {
        if (!enabled) {
            int color = getResources().getColor(R.color.setting_alarm_smart_alarm_text_color_gray);
            intervalText.setTextColor(color);
            intervalTimeText.setTextColor(color);
            intervalUnitText.setTextColor(color);
            intervalLayout.setEnabled(false);

            startHourText.setTextColor(color);
            startTimeLayout.setEnabled(false);
            startTimeText.setTextColor(color);
            endHourText.setTextColor(color);
            endTimeLayout.setEnabled(false);
            endTimeText.setTextColor(color);

            sundayCheck.setClickable(false);
            sundayCheck.setTextColor(color);
            mondayCheck.setClickable(false);
            mondayCheck.setTextColor(color);
            tuesdayCheck.setClickable(false);
            tuesdayCheck.setTextColor(color);
            wednesdayCheck.setClickable(false);
            wednesdayCheck.setTextColor(color);
            thursdayCheck.setClickable(false);
            thursdayCheck.setTextColor(color);
            fridayCheck.setClickable(false);
            fridayCheck.setTextColor(color);
            saturdayCheck.setClickable(false);
            saturdayCheck.setTextColor(color);

            repeatLayout.setClickable(false);
            repeatText.setTextColor(color);
        }
        else {
            intervalText.setTextColor(Color.BLACK);
            intervalTimeText.setTextAppearance(mContext, R.style.ListItemValueStyle);
            intervalUnitText.setTextAppearance(mContext, R.style.ListItemValueStyle);
            intervalLayout.setEnabled(true);

            startHourText.setTextAppearance(mContext, R.style.ListItemValueStyle);
            startTimeLayout.setEnabled(true);
            startTimeText.setTextColor(Color.BLACK);
            endHourText.setTextAppearance(mContext, R.style.ListItemValueStyle);
            endTimeLayout.setEnabled(true);
            endTimeText.setTextColor(Color.BLACK);

            sundayCheck.setClickable(true);
            updateButtonColor(sundayCheck);
            mondayCheck.setClickable(true);
            updateButtonColor(mondayCheck);
            tuesdayCheck.setClickable(true);
            updateButtonColor(tuesdayCheck);
            wednesdayCheck.setClickable(true);
            updateButtonColor(wednesdayCheck);
            thursdayCheck.setClickable(true);
            updateButtonColor(thursdayCheck);
            fridayCheck.setClickable(true);
            updateButtonColor(fridayCheck);
            saturdayCheck.setClickable(true);
            updateButtonColor(saturdayCheck);

            repeatLayout.setClickable(true);
            repeatText.setTextColor(Color.BLACK);
        }
    }

    /**
     * Looks up every view from the layout and attaches listeners. It must run before anything
     * touches these fields, which is why onCreate calls it before obtaining the service.
     */
    private void initViews() {
        intervalTimeText = (TextView) findViewById(R.id.moving_remind_interval_time);
        intervalUnitText = (TextView) findViewById(R.id.moving_remind_interval_unit);
        startHourText = (TextView) findViewById(R.id.moving_remind_start_time_hour);
        endHourText = (TextView) findViewById(R.id.moving_remind_end_time_hour);
        intervalText = ((TextView) findViewById(R.id.moving_remind_interval));
        repeatText = (TextView) findViewById(R.id.moving_remind_repeat);
        startTimeText = (TextView) findViewById(R.id.moving_remind_start_time);
        endTimeText = (TextView) findViewById(R.id.moving_remind_end_time);

        intervalLayout = (LinearLayout) findViewById(R.id.moving_remind_interval_ll);
        intervalLayout.setOnClickListener(this);
        startTimeLayout = (LinearLayout) findViewById(R.id.moving_remind_start_time_ll);
        startTimeLayout.setOnClickListener(this);
        endTimeLayout = (LinearLayout) findViewById(R.id.moving_remind_end_time_ll);
        endTimeLayout.setOnClickListener(this);
        repeatLayout = (LinearLayout) findViewById(R.id.moving_remind_repeat_ll);
        repeatLayout.setOnClickListener(this);

        switchButton = (Switch) findViewById(R.id.moving_remind_switch_button);
        switchButton.setOnCheckedChangeListener(switchListener);
        sundayCheck = (CheckBox) findViewById(R.id.chk_sunday);
        mondayCheck = (CheckBox) findViewById(R.id.chk_monday);
        tuesdayCheck = (CheckBox) findViewById(R.id.chk_tuesday);
        wednesdayCheck = (CheckBox) findViewById(R.id.chk_wednesday);
        thursdayCheck = (CheckBox) findViewById(R.id.chk_thursday);
        fridayCheck = (CheckBox) findViewById(R.id.chk_friday);
        saturdayCheck = (CheckBox) findViewById(R.id.chk_saturday);
        promptText = (TextView) findViewById(R.id.moving_remind_prompt_description);

        sundayCheck.setOnCheckedChangeListener(dayCheckListener);
        mondayCheck.setOnCheckedChangeListener(dayCheckListener);
        tuesdayCheck.setOnCheckedChangeListener(dayCheckListener);
        wednesdayCheck.setOnCheckedChangeListener(dayCheckListener);
        thursdayCheck.setOnCheckedChangeListener(dayCheckListener);
        fridayCheck.setOnCheckedChangeListener(dayCheckListener);
        saturdayCheck.setOnCheckedChangeListener(dayCheckListener);
    }

    /**
     * Copies the stored remind row for the current user into the views, setting each value as both
     * text and tag.
     */
    final void updateUI() {
        LogUtil.debug(TAG, "updateUI()");

        RemindTable remindTable = BOneDBUtil.getRemindTable(mContext, BOneDBUtil.getUserIDFromDB(mContext));
        // An id of -1 marks a row not yet stored. Writing it here puts the values shown into the
        // database before the screen shows them.
        if (-1 == remindTable.id) {
            BOneDBUtil.setRemindTable(mContext, remindTable);
        }

        // setChecked fires switchListener whenever it changes the switch state.
        switchButton.setChecked(remindTable.enabled);
        intervalTimeText.setText(String.valueOf(remindTable.interval));
        intervalTimeText.setTag(String.valueOf(remindTable.interval));
        startHourText.setText(remindTable.startTime);
        startHourText.setTag(remindTable.startTime);
        endHourText.setText(remindTable.endTime);
        endHourText.setTag(remindTable.endTime);
        // Each day box whose state changes fires dayCheckListener.
        setRemindWeek(remindTable.weekMask);
        promptText.setText(String.format(mContext.getString(R.string.settings_bone_prompt),
            remindTable.startTime, remindTable.endTime, remindTable.interval,
            BOneUtil.getSelectDeviceTypeName(mContext)));

        // Only the off state is applied here. With the switch on, the controls keep whatever
        // enabled state they already have.
        boolean bOpen = switchButton.isChecked();
        if (!bOpen) {
            setControlsEnabled(bOpen);
        }
    }

    /**
     * Returns without saving if a view or a time tag is missing, for example when updateUI has not
     * yet set the tags.
     */
    private void saveUIData() {
        LogUtil.debug(TAG, "saveUIData()");

        if (startHourText == null || endHourText == null || switchButton == null
            || startHourText.getTag() == null || endHourText.getTag() == null) {
            LogUtil.debug(TAG, "saveUIData(), null exist");
            return;
        }

        String strStartTime = startHourText.getTag().toString();
        String strEndTime = endHourText.getTag().toString();
        int iInterval = BOneUtil.getInteger(intervalTimeText.getTag().toString());
        int iWeek = getRemindWeek();
        boolean bOpen = switchButton.isChecked();

        LogUtil.debug(TAG, "saveUIData() strStartTime=" + strStartTime + ", strEndTime=" + strEndTime
            + ", iInterval=" + iInterval + ", iWeek=" + iWeek + ", bOpen=" + bOpen);

        RemindTable rInfo = BOneDBUtil.getRemindTable(mContext, BOneDBUtil.getUserIDFromDB(mContext));
        // All five values are compared with the stored row. Only a difference in at least one of
        // them leads to a database write and a device send.
        if (!(strStartTime.equals(rInfo.startTime) && strEndTime.equals(rInfo.endTime)
            && iInterval == rInfo.interval && iWeek == rInfo.weekMask && bOpen == rInfo.enabled)) {

            int iState = getDeviceState();
            LogUtil.debug(TAG, "saveUIData() iState=" + iState);
            // 2: bluetooth connected
            if (2 == iState) {
                LogUtil.debug(TAG, "saveUIData() bt_connected!");
            }
            else {
                LogUtil.error(TAG, "saveUIData() bt_not_connected");
                // The toast only warns. The row is still written below, and saveDataToDevice skips
                // the send when the state is not 2.
                BOneUtil
                        .showToast(
                            this,
                            getString(R.string.settings_smart_fail,
                                BOneUtil.getSelectDeviceTypeName(mContext)),
                            Toast.LENGTH_SHORT);
            }
            rInfo.startTime = strStartTime;
            rInfo.endTime = strEndTime;
            rInfo.interval = iInterval;
            rInfo.weekMask = iWeek;
            rInfo.enabled = bOpen;
            LogUtil.debug(TAG, "saveUIData() setDBRemind()=" + rInfo.toString());
            // A failed write is only logged. saveDataToDevice still runs and reads its data back
            // from the database.
            if (!BOneDBUtil.setRemindTable(mContext, rInfo)) {
                LogUtil.error(TAG, "saveUIData() setDBRemind()=false");
            }
            saveDataToDevice();
            LogUtil.debug(TAG, "saveUIData() leave");
        }
        else {
            LogUtil.debug(TAG, "saveUIData() return with nothing changed!!!!");
        }
    }

    /**
     * Builds the weekday bitmask: Monday 1, Tuesday 2, Wednesday 4, Thursday 8, Friday 16,
     * Saturday 32, Sunday 64. For example, Monday, Wednesday and Sunday give 1 + 4 + 64 = 69, and
     * no days give 0.
     */
    private int getRemindWeek() {
        int iWeek = 0;
        if (sundayCheck.isChecked()) {
            iWeek += 64;
        }
        if (saturdayCheck.isChecked()) {
            iWeek += 32;
        }
        if (fridayCheck.isChecked()) {
            iWeek += 16;
        }
        if (thursdayCheck.isChecked()) {
            iWeek += 8;
        }
        if (wednesdayCheck.isChecked()) {
            iWeek += 4;
        }
        if (tuesdayCheck.isChecked()) {
            iWeek += 2;
        }
        if (mondayCheck.isChecked()) {
            iWeek += 1;
        }
        LogUtil.debug(TAG, "getRemindWeek() iWeek=" + iWeek);
        return iWeek;
    }

    /**
     * Does the reverse of getRemindWeek. The mask is written as binary padded to seven digits, so
     * character 0 is the Sunday bit 64 and character 6 is the Monday bit 1. For example, 69
     * becomes "1000101", which checks Sunday, Wednesday and Monday and clears the other four
     * boxes.
     */
    private void setRemindWeek(int iWeek) {
        String weekStr = padLeftZeros(Integer.toBinaryString(iWeek), 7);
        for (int i = 0; i < 7; i++) {
            switch (i) {
                case 0:
                    if (weekStr.charAt(0) == '1') {
                        sundayCheck.setChecked(true);
                    }
                    else {
                        sundayCheck.setChecked(false);
                    }
                    break;
                case 1:
                    if (weekStr.charAt(1) == '1') {
                        saturdayCheck.setChecked(true);
                    }
                    else {
                        saturdayCheck.setChecked(false);
                    }
                    break;
                case 2:
                    if (weekStr.charAt(2) == '1') {
                        fridayCheck.setChecked(true);
                    }
                    else {
                        fridayCheck.setChecked(false);
                    }
                    break;
                case 3:
                    if (weekStr.charAt(3) == '1') {
                        thursdayCheck.setChecked(true);
                    }
                    else {
                        thursdayCheck.setChecked(false);
                    }
                    break;
                case 4:
                    if (weekStr.charAt(4) == '1') {
                        wednesdayCheck.setChecked(true);
                    }
                    else {
                        wednesdayCheck.setChecked(false);
                    }
                    break;
                case 5:
                    if (weekStr.charAt(5) == '1') {
                        tuesdayCheck.setChecked(true);
                    }
                    else {
                        tuesdayCheck.setChecked(false);
                    }
                    break;
                case 6:
                    if (weekStr.charAt(6) == '1') {
                        mondayCheck.setChecked(true);
                    }
                    else {
                        mondayCheck.setChecked(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Prepends '0' until the string reaches the given length. A string already that long or longer
     * comes back unchanged. For example, "101" with length 7 gives "0000101".
     */
    public static String padLeftZeros(String inputString, int length) {
        while (inputString.length() < length) {
            inputString = "0" + inputString;
        }
        return inputString;
    }

    /**
     * Flips the switch. The change then goes through switchListener just like a direct toggle.
     */
    private void onClickSwitch() {
        LogUtil.debug(TAG, "onClickSwitch() enter: ");
        if (switchButton != null) {
            boolean bChecked = switchButton.isChecked();
            LogUtil.debug(TAG, "onClickSwitch() bChecked=" + bChecked);
            switchButton.setChecked(!bChecked);
        }
        LogUtil.debug(TAG, "onClickSwitch() leave: ");
    }

    /**
     * Only logs. The day boxes handle their own taps through dayCheckListener.
     */
    private void onClickRepeat() {
        LogUtil.debug(TAG, "onClickRepeat()");
    }

    /**
     * The picker is set up from the interval currently shown before the dialog is built. The OK,
     * cancel and dismiss listeners each receive this activity.
     */
    private void dialogInterval() {
        LogUtil.debug(TAG, "dialogInterval() ");
        if (null == intervalDialog) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_wheelview, null);
            initIntervalPicker(view);

            intervalDialog =
                    new CustomDialogBuilder(mContext)
                            .setTitle(R.string.time)
                            .setView(view)
                            .setNegativeButton(R.string.settings_button_cancal,
                                new IntervalCancelListener(this))
                            .setPositiveButton(R.string.settings_button_ok, new IntervalOkListener(this)).create();
            intervalDialog.setOnDismissListener(new IntervalDismissListener(this));
            intervalDialog.show();
            LogUtil.debug(TAG, "dialogInterval() leave ");
        }
    }

    /**
     * Hides the unit layout and fills the wheel with the minutes 30 to 120 in steps of 15: seven
     * items, 30, 45, 60, 75, 90, 105 and 120. The selected item is the index of the shown interval
     * text, so "60" gives 2. Text not in the list gives -1 from indexOf, and that is passed on
     * unchanged.
     */
    private void initIntervalPicker(View contentView) {
        LogUtil.debug(TAG, "initIntervalPicker enter");
        LinearLayout unitLayout = (LinearLayout)contentView.findViewById(R.id.number_picker_unit_layout);
        unitLayout.setVisibility(View.GONE);

        WheelView wheelView = (WheelView)contentView.findViewById(R.id.number_picker);
        intervalPicker = new WheelPicker(mContext, wheelView);
        List<String> intervalList = new ArrayList<String>();

        for (int minute = 30; minute <= 120; minute += 15) {
            intervalList.add(String.valueOf(minute));
        }

        String[] intervalNumber = new String[intervalList.size()];
        intervalList.toArray(intervalNumber);
        String intervalTime = intervalTimeText.getText().toString();
        int inderNum = intervalList.indexOf(intervalTime);
        LogUtil.debug(TAG, "initIntervalPicker intervalTime=" + intervalTime + ",index="
            + inderNum);
        intervalPicker.setItems(intervalNumber, inderNum, true);

        LogUtil.debug(TAG, "initIntervalPicker leave");
    }

    /*
     * 开始时间对话框
     */
    private void dialogStartTime() {
        // Works like dialogInterval, but the cancel button gets a SwitcherClickListener and OK
        // gets a StartTimeOkListener.
        LogUtil.debug(TAG, "dialogStartTime() enter");

        if (null == startTimeDialog) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_wheelview, null);
            initStartTimePicker(view);

            startTimeDialog =
                    new CustomDialogBuilder(mContext)
                            .setTitle(R.string.settings_dialog_time)
                            .setView(view)
                            .setNegativeButton(R.string.settings_button_cancal,
                                new SwitcherClickListener(this))
                            .setPositiveButton(R.string.settings_button_ok,
                                new StartTimeOkListener(this)).create();
            startTimeDialog.setOnDismissListener(new StartTimeDismissListener(this));
            startTimeDialog.show();
            LogUtil.debug(TAG, "dialogStartTime() leave ");
        }
    }

    /**
     * Start hours run from "00" up to endHour minus the interval rounded up to whole hours, so the
     * latest start still leaves that many hours before the end. For example, endHour 22 and
     * interval 90 give a skip of 2 and 21 items, "00" to "20". Because the list starts at hour 0,
     * the selected index is the hour taken from the start text.
     */
    private void initStartTimePicker(View contentView) {
        LogUtil.debug(TAG, "initStartTimePicker enter");
        LinearLayout unitLayout = (LinearLayout)contentView.findViewById(R.id.number_picker_unit_layout);
        unitLayout.setVisibility(View.GONE);

        WheelView wheelView = (WheelView)contentView.findViewById(R.id.number_picker);
        startTimePicker = new WheelPicker(mContext, wheelView);

        int skipNHour = minutesToHours(remindInterval);

        String[] timeNumber = new String[endHour - skipNHour + 1];
        int hour = 0;
        for (int i = 0; i < timeNumber.length; i++) {
            // Labels are two digits, so hour 7 becomes "07".
            if (hour < 10) {
                timeNumber[i] = "0" + String.valueOf(hour);
            }
            else {
                timeNumber[i] = String.valueOf(hour);
            }

            hour++;
        }

        String startTime = startHourText.getText().toString();
        int initTime = BOneUtil.getTime(startTime);
        int inderNum = BOneUtil.getHour(initTime);
        LogUtil.debug(TAG, "initStartTimePicker() initTime: " + initTime + ",hour:" + inderNum);
        startTimePicker.setItems(timeNumber, inderNum, true);

        LogUtil.debug(TAG, "initStartTimePicker leave");
    }

    /*
     * 结束时间对话框
     */
    private void dialogEndTime() {
        LogUtil.debug(TAG, "dialogEndTime() enter: ");
        if (null == endTimeDialog) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_wheelview, null);
            initEndTimePicker(view);

            endTimeDialog =
                    new CustomDialogBuilder(mContext)
                            .setTitle(R.string.settings_dialog_time)
                            .setView(view)
                            .setNegativeButton(R.string.settings_button_cancal,
                                new EndTimeCancelListener(this))
                            .setPositiveButton(R.string.settings_button_ok, new EndTimeOkListener(this)).create();
            endTimeDialog.setOnDismissListener(new EndTimeDismissListener(this));
            endTimeDialog.show();
            LogUtil.debug(TAG, "dialogEndTime() leave ");
        }
    }

    /**
     * End hours run from startHour plus the rounded-up interval up to "24". For example, startHour
     * 8 and interval 60 give a skip of 1 and 24 - 8 - 1 + 1 = 16 items, "09" to "24". The
     * selection comes from getEndHourOffset using the endHour field, not the shown text. initTime
     * is only logged.
     */
    private void initEndTimePicker(View contentView) {
        LogUtil.debug(TAG, "initEndTimePicker enter");
        LinearLayout unitLayout = (LinearLayout)contentView.findViewById(R.id.number_picker_unit_layout);
        unitLayout.setVisibility(View.GONE);

        WheelView wheelView = (WheelView)contentView.findViewById(R.id.number_picker);
        endTimePicker = new WheelPicker(mContext, wheelView);

        int skipNHour = minutesToHours(remindInterval);

        LogUtil.debug(TAG, "skipNHour=" + skipNHour + "mIstartTime=" + startHour + "mIendTime="
            + endHour);
        // The length uses 24, not endHour, so the last item is always "24".
        String[] hourTime = new String[24 - startHour - skipNHour + 1];
        int hour = startHour + skipNHour;
        for (int i = 0; i < hourTime.length; i++) {
            if (hour < 10) {
                hourTime[i] = "0" + String.valueOf(hour);
            }
            else {
                hourTime[i] = String.valueOf(hour);
            }

            hour++;
        }

        String endTime = endHourText.getText().toString();
        int initTime = BOneUtil.getTime(endTime);
        int inderNum = getEndHourOffset(endHour);
        LogUtil.debug(TAG, "initEndTimePicker() initTime: " + initTime + ",hour:" + inderNum);
        endTimePicker.setItems(hourTime, inderNum, true);

        LogUtil.debug(TAG, "initEndTimePicker leave");
    }

    @Override
    public String formatTwoDigits(int number) {
        String numberStr = String.valueOf(number);
        if (number < 10) {
            numberStr = "0" + numberStr;
        }

        return numberStr;
    }

    /**
     * True when all seven boxes are unchecked, which is exactly when getRemindWeek would return 0.
     */
    final boolean isNoDaySelected() {
        return !sundayCheck.isChecked() && !mondayCheck.isChecked()
                && !tuesdayCheck.isChecked() && !wednesdayCheck.isChecked()
                && !thursdayCheck.isChecked() && !fridayCheck.isChecked()
                && !saturdayCheck.isChecked();
    }

    /**
     * Checks the box for the current day of the week and whitens its text. Any other boxes are
     * left as they are.
     */
    final void selectToday() {
        Calendar calendar = Calendar.getInstance();
        int todayofWeek = calendar.get(Calendar.DAY_OF_WEEK);
        LogUtil.debug(TAG, "curDayAutoSelected():todayofWeek=" + todayofWeek);
        switch (todayofWeek) {
            case Calendar.SUNDAY:
                sundayCheck.setChecked(true);
                sundayCheck.setTextColor(Color.WHITE);
                break;
            case Calendar.MONDAY:
                mondayCheck.setChecked(true);
                mondayCheck.setTextColor(Color.WHITE);
                break;
            case Calendar.TUESDAY:
                tuesdayCheck.setChecked(true);
                tuesdayCheck.setTextColor(Color.WHITE);
                break;
            case Calendar.WEDNESDAY:
                wednesdayCheck.setChecked(true);
                wednesdayCheck.setTextColor(Color.WHITE);
                break;
            case Calendar.THURSDAY:
                thursdayCheck.setChecked(true);
                thursdayCheck.setTextColor(Color.WHITE);
                break;
            case Calendar.FRIDAY:
                fridayCheck.setChecked(true);
                fridayCheck.setTextColor(Color.WHITE);
                break;
            case Calendar.SATURDAY:
                saturdayCheck.setChecked(true);
                saturdayCheck.setTextColor(Color.WHITE);
                break;
            default:
                break;
        }
    }

    /**
     * Rounds minutes up to whole hours: 60 gives 1, 90 gives 2, 120 gives 2 and 0 gives 0.
     */
    private int minutesToHours(int minute) {
        if (minute % 60 == 0) {
            return minute / 60;
        }
        else {
            return minute / 60 + 1;
        }
    }

    /**
     * Reads only the interval and the two hours from the stored row into the picker fields. The
     * views are left untouched.
     */
    private void loadRemindTime() {
        RemindTable remindTable = BOneDBUtil.getRemindTable(mContext, BOneDBUtil.getUserIDFromDB(mContext));
        String strStart = remindTable.startTime;
        String strEnd = remindTable.endTime;
        remindInterval = remindTable.interval;
        startHour = parseHour(strStart);
        endHour = parseHour(strEnd);
        LogUtil.debug(TAG, "initMtime=" + remindInterval + "mIStartIime=" + startHour + "mIEndTime="
            + endHour);
    }

    /**
     * Sets the three picker range fields directly, without a database read, so the next picker
     * built uses these values.
     */
    final void setTimeRange(int interval, int startTime, int endTime) {
        remindInterval = interval;
        startHour = startTime;
        endHour = endTime;
        LogUtil.debug(TAG, "updtaeMtime" + remindInterval + "mIStartIime=" + startHour + "mIEndTime="
            + endHour);
    }

    /**
     * Reads the hour from the first two characters. "08:00" starts with '0', so only "8" is
     * parsed, giving 8. "21:30" gives 21. Null or empty gives 0. Any non-empty string must have at
     * least two characters.
     */
    private int parseHour(String startTime) {
        int startHour = 0;

        if (startTime != null && !startTime.equals("")) {
            if (startTime.startsWith("0")) {
                startHour = Integer.parseInt(startTime.substring(1, 2));
            }
            else {
                startHour = Integer.parseInt(startTime.substring(0, 2));
            }
        }

        return startHour;
    }

    /**
     * Gives the index of the end hour in the end picker list, whose first item is startHour plus
     * the rounded-up interval. For example, startHour 8, interval 60 and endHour 20 give 20 - 9 =
     * 11, which is the item "20". An end hour earlier than the first item gives 0.
     */
    private int getEndHourOffset(int orginalEndHour) {
        int skipHour = minutesToHours(remindInterval);
        int skipNHour = startHour + skipHour;
        return orginalEndHour - skipNHour < 0 ? 0 : orginalEndHour - skipNHour;
    }

    /**
     * Returns the DeviceManager connection state, or 0 when there is no service. Callers treat 2
     * as connected.
     */
    private int getDeviceState() {
        int iState = 0;
        if (boneService != null) {
            iState = boneService.getConnectionState();
        }
        return iState;
    }

    /**
     * Both branches read their data from the database, so this must run after setRemindTable in
     * saveUIData. Nothing is sent unless the state is 2, and results go to the callback objects
     * built with this activity.
     */
    private void saveDataToDevice() {
        LogUtil.debug(TAG, "saveDataToDevice() Enter");

        if (boneService != null) {
            int iState = getDeviceState();
            // Loaded for every device type, although only the branch for types other than 4, 1 and
            // 6 sends it.
            userInfo = BOneDBUtil.getRemindAndAlarmInfo(mContext, BOneDBUtil.getUserIDFromDB(mContext));
            int iDeviceType = DeviceUtil.getDeviceType(mContext);
            // device types 4, 1 and 6 take activity data, the others take user info
            if (4 == iDeviceType || 1 == iDeviceType || 6 == iDeviceType) {
                ActivityData activityData = new ActivityData();
                activityData = BOneDBUtil.getActivityData(mContext, BOneDBUtil.getUserIDFromDB(mContext));
                if (2 == iState) {
                    boneService.sendActivityData(activityData, new SaveActivityCallback(this));
                }
            }
            else {
                if (2 == iState) {
                    boneService.sendUserInfo(iDeviceType, userInfo, new SaveDeviceCallback(this));
                }
            }
        }
    }
}
