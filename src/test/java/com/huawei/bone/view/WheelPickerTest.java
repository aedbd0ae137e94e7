/*
 * Checks the wheel picker in three layouts, each built with a different constructor and set of
 * wheels: an AM/PM, hour and minute clock, a value with a second part and a unit, and a two-wheel
 * hour and minute time. Each setter takes the items, the starting index and a flag, and the
 * getters read the chosen item back as text or as a number. The last test drags wheels with
 * synthetic touch events and records which wheels reach the scroll listener's end callback.
 */
package com.huawei.bone.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.MotionEvent;

import com.huawei.common.view.wheel.AbsWheelView;
import com.huawei.common.view.wheel.OnScrollListener;
import com.huawei.common.view.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WheelPickerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The same three wheels are handed to each test's picker, and the two-wheel test leaves the
     * third out.
     */
    private final WheelView first = new WheelView(context);

    private final WheelView second = new WheelView(context);

    private final WheelView third = new WheelView(context);

    @Test
    public void aClockPickerReadsAmPmHourAndMinuteFromTheirWheels() {
        // The five-argument constructor with 2 is used for the clock layout; AM/PM starts at index
        // 1 (PM), hours at index 2 (03) and minutes at index 3 (45).
        WheelPicker picker = new WheelPicker(context, first, second, third, 2);
        picker.setAmPmItems(new String[] {"AM", "PM"}, 1, false);
        picker.setHourData(new String[] {"01", "02", "03"}, 2, true);
        picker.setMinuteItems(new String[] {"00", "15", "30", "45"}, 3, true);
        assertEquals("PM", picker.getAmPm());
        assertEquals("03", picker.getHourValue());
        // getHour and getHourValue both give the shown hour text here.
        assertEquals("03", picker.getHour());
        assertEquals("45", picker.getMinuteValue());
    }

    @Test
    public void aValuePickerReadsNumbersAndTheUnitIndex() {
        WheelPicker picker = new WheelPicker(context, first, second, third);
        picker.setFirstData(new String[] {"3", "4", "5"}, 2, true);
        picker.setSecondData(new String[] {"0", "1", "2"}, 1, true);
        picker.setUnitData(new String[] {"cm", "ft"}, 1, false);
        // Index 2 of {3, 4, 5} reads as the number 5 and index 1 of {0, 1, 2} as 1; the unit is
        // read back as its index, not its text.
        assertEquals(5, picker.getFirstValue());
        assertEquals(1, picker.getSecondValue());
        assertEquals(1, picker.getUnitIndex());
    }

    @Test
    public void aTimePickerGivesHoursAndMinutesAsText() {
        WheelPicker picker = new WheelPicker(context, first, second);
        picker.setNumberItems(new String[] {"07", "08"}, 1, true);
        picker.setUnitItems(new String[] {"00", "30"}, 1, true);
        // The two chosen texts joined with a colon give 08:30.
        assertEquals("08:30", picker.getFirstText() + ":" + picker.getUnitText());
    }

    @Test
    public void turningTheValueWheelKeepsItsValueAndOnlyTheUnitWheelTellsTheScrollListener() {
        WheelPicker picker = new WheelPicker(context, first, second, third);
        picker.setFirstData(new String[] {"91", "92", "93"}, 0, true);
        picker.setUnitData(new String[] {"cm", "ft"}, 0, false);
        List<AbsWheelView> turned = new ArrayList<AbsWheelView>();
        picker.setScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStart(AbsWheelView wheel, int currentItemPosition, int newScrollState) {
            }

            @Override
            public void onScrollEnd(AbsWheelView wheel, int currentItemPosition, int newScrollState) {
                turned.add(wheel);
            }
        });
        // One item is taken as 40 dp tall and converted to pixels with the screen density, so drag
        // distances match whole item rows.
        float item = 40 * context.getResources().getDisplayMetrics().density;
        // Dragging up by two items moves the value wheel from 91 to 93, and no end callback
        // reaches the listener.
        drag(first, -2 * item);
        assertEquals(93, picker.getFirstValue());
        assertEquals(0, turned.size());
        // A one-item drag moves the unit wheel to ft, and it is the first wheel the listener
        // records.
        drag(third, -item);
        assertEquals(1, picker.getUnitIndex());
        assertEquals(third, turned.get(0));
    }

    /** A finger that goes down on the wheel, moves by dy and lifts. */
    private static void drag(WheelView wheel, float dy) {
        // Every event has timestamps of 0 and x of 0; only y changes, by dy between the down and
        // the move.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 200, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 200 + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 200 + dy, 0));
    }
}
