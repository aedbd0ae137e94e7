package com.huawei.bone.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.huawei.common.view.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WheelPickerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private final WheelView first = new WheelView(context);

    private final WheelView second = new WheelView(context);

    private final WheelView third = new WheelView(context);

    @Test
    public void aClockPickerReadsAmPmHourAndMinuteFromTheirWheels() {
        WheelPicker picker = new WheelPicker(context, first, second, third, 2);
        picker.setAmPmItems(new String[] {"AM", "PM"}, 1, false);
        picker.setHourData(new String[] {"01", "02", "03"}, 2, true);
        picker.setMinuteItems(new String[] {"00", "15", "30", "45"}, 3, true);
        assertEquals("PM", picker.getAmPm());
        assertEquals("03", picker.getHourValue());
        assertEquals("03", picker.getHour());
        assertEquals("45", picker.getMinuteValue());
    }

    @Test
    public void aValuePickerReadsNumbersAndTheUnitIndex() {
        WheelPicker picker = new WheelPicker(context, first, second, third);
        picker.setFirstData(new String[] {"3", "4", "5"}, 2, true);
        picker.setSecondData(new String[] {"0", "1", "2"}, 1, true);
        picker.setUnitData(new String[] {"cm", "ft"}, 1, false);
        assertEquals(5, picker.getFirstValue());
        assertEquals(1, picker.getSecondValue());
        assertEquals(1, picker.getUnitIndex());
    }

    @Test
    public void aTimePickerGivesHoursAndMinutesAsText() {
        WheelPicker picker = new WheelPicker(context, first, second);
        picker.setNumberItems(new String[] {"07", "08"}, 1, true);
        picker.setUnitItems(new String[] {"00", "30"}, 1, true);
        assertEquals("08:30", picker.getFirstText() + ":" + picker.getUnitText());
    }
}
