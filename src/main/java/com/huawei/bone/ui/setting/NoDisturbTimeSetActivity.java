/*
 * Lets the user pick a start time and an end time on two hour/minute wheel pairs. The wheels are
 * preset from the two time extras in the launching intent. The cancel and confirm actions are
 * handled by listener objects that receive this activity, and startWheel and endWheel are
 * package-visible, so those listeners can read the chosen values. If either extra is missing, no
 * wheel is set up and both fields stay null.
 */
package com.huawei.bone.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.huawei.bone.R;
import com.huawei.bone.view.WheelPicker;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.common.view.wheel.WheelView;

/**
 *  时间选择界面。<br>
 */
public class NoDisturbTimeSetActivity extends BaseTitleActivity{

    private ImageButton cancelButton;

    private ImageButton sureButton;

    Context context;

    WheelPicker startWheel = null;
    WheelPicker endWheel = null;

    /**
     * Time of the last click accepted by isFrequentClick; it starts at 0, so the first call is
     * always accepted.
     */
    private long lastClickTime;

    /**
     * Returns true for a click within timeGap ms of the last accepted one, without moving the
     * mark. Example: last accepted at 1000 with a gap of 500: a click at 1300 gives true and the
     * mark stays 1000; a click at 1600 gives false and the mark becomes 1600.
     */
    public boolean isFrequentClick(long timeGap) {
        long timeNow = System.currentTimeMillis();
        if (timeNow - lastClickTime < timeGap) {
            return true;
        } else {
            lastClickTime = timeNow;
            return false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.disdurb_time_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getBaseContext();

        Intent intent = getIntent();
        String startTimeStr = intent.getStringExtra(" com.huawei.bone.nodisturb.TIME_START");
        String endTimeStr = intent.getStringExtra(" com.huawei.bone.nodisturb.TIME_END");
        // Both strings are expected as hour and minute separated by ":", such as "07:30", which
        // splits into ["07","30"].
        if (startTimeStr != null && endTimeStr != null) {
            LogUtil.debug("NoDisturbTimeSetActivity", "TIME_START :" + startTimeStr);
            LogUtil.debug("NoDisturbTimeSetActivity", "TIME_END :" + endTimeStr);
            setupWheel(findViewById(R.id.starttime), 0, startTimeStr.split(":"));
            setupWheel(findViewById(R.id.endtime), 1, endTimeStr.split(":"));
        }
        cancelButton = (ImageButton) findViewById(R.id.time_set_cancel);
        cancelButton.setOnClickListener(new NoDisturbTimeSetCancelListener(this));

        sureButton = (ImageButton) findViewById(R.id.time_set_sure);
        sureButton.setOnClickListener(new NoDisturbTimeSetSureListener(this));
    }

    /**
     * Selector 0 builds startWheel and selector 1 builds endWheel; any other value builds neither
     * and sets no items.
     */
    private void setupWheel(View view, int startTimeOrEndTime, String[] time) {
        WheelView hourSelect = (WheelView) view.findViewById(R.id.number_picker);
        WheelView minuteSelect = (WheelView) view.findViewById(R.id.number_picker_unit);

        if (startTimeOrEndTime == 0) {
            startWheel = new WheelPicker(NoDisturbTimeSetActivity.this, hourSelect, minuteSelect);
        } else if (1 == startTimeOrEndTime) {
            endWheel = new WheelPicker(NoDisturbTimeSetActivity.this, hourSelect, minuteSelect);
        }

        // HOUR
        final String[] hours = new String[24];
        // Labels are zero-padded and line up with their index; for example, index 5 becomes "05".
        // This means a parsed hour of 7 is also the position of "07".
        for (int index = 0; index < 24; index++) {
            if (index < 10) {
                hours[index] = String.valueOf("0" + index);
            } else {
                hours[index] = String.valueOf(index);
            }
        }

        // MINUTE
        final String[] minutes = new String[60];
        for (int index = 0; index < 60; index++) {
            if (index < 10) {
                minutes[index] = String.valueOf("0" + index);
            } else {
                minutes[index] = String.valueOf(index);
            }
        }

        if (startTimeOrEndTime == 0) {
            // The parsed hour and minute serve as positions in the label arrays; a part that is
            // not numeric, or a missing minute part, throws here.
            startWheel.setNumberItems(hours, Integer.parseInt(time[0]), true);
            startWheel.setUnitItems(minutes, Integer.parseInt(time[1]), true);
        } else if (1 == startTimeOrEndTime) {
            endWheel.setNumberItems(hours, Integer.parseInt(time[0]), true);
            endWheel.setUnitItems(minutes, Integer.parseInt(time[1]), true);
        }
    }
}
