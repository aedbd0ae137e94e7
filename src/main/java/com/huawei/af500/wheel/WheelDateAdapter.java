package com.huawei.af500.wheel;

import com.huawei.common.view.wheel.WheelChangeListener;
import com.huawei.common.view.wheel.WheelView;

import java.util.Calendar;

/**
 * Three wheels that pick a date: the year (1900 to this year), the month (1 to 12) and the day,
 * whose count follows the year and month picked. getDate gives it as the number yyyyMMdd.
 */
public class WheelDateAdapter implements WheelChangeListener {

    static final int FIRST_YEAR = 1900;

    private final WheelView yearWheel;

    private final WheelView monthWheel;

    private final WheelView dayWheel;

    public WheelDateAdapter(WheelView yearWheel, WheelView monthWheel, WheelView dayWheel) {
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
        int years = Calendar.getInstance().get(Calendar.YEAR) - FIRST_YEAR + 1;
        yearWheel.setItems(numbers(FIRST_YEAR, years), 0, false);
        monthWheel.setItems(numbers(1, 12), 0, true);
        dayWheel.setItems(numbers(1, 31), 0, true);
        yearWheel.addChangedListener(this);
        monthWheel.addChangedListener(this);
    }

    /** Sets the wheels to the date; parts that are no number leave their wheel as it is. */
    public void setDate(String year, String month, String day) {
        try {
            yearWheel.setCurrentItem(Integer.parseInt(year.trim()) - FIRST_YEAR);
            monthWheel.setCurrentItem(Integer.parseInt(month.trim()) - 1);
            updateDays();
            dayWheel.setCurrentItem(Integer.parseInt(day.trim()) - 1);
        } catch (NumberFormatException e) {
            updateDays();
        }
    }

    public int getDate() {
        int year = FIRST_YEAR + yearWheel.getCurrentItem();
        int month = monthWheel.getCurrentItem() + 1;
        int day = dayWheel.getCurrentItem() + 1;
        return year * 10000 + month * 100 + day;
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        updateDays();
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(FIRST_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int current = Math.min(dayWheel.getCurrentItem(), days - 1);
        dayWheel.setItems(numbers(1, days), current, true);
    }

    static String[] numbers(int first, int count) {
        String[] items = new String[count];
        for (int i = 0; i < count; i++) {
            int value = first + i;
            items[i] = value < 10 ? "0" + value : String.valueOf(value);
        }
        return items;
    }
}
