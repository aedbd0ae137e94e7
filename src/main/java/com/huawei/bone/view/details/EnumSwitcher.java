/*
 * Provides a month picker with previous and next arrows around a label showing the chosen year and
 * month. The arrows go through EnumClickListener, and moveItem steps monthIndex through the items
 * array, wrapping into the next or previous year. notifyEnumChanged tells the listener about the
 * new year and month. The first call reports at once, and later calls are debounced through a
 * Timer. setResStringArray must be called before moveItem, because the wrap-around depends on the
 * length of items.
 */
package com.huawei.bone.view.details;

import android.content.Context;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.common.util.DateUtil;

import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;

/*
 * 月份切换控件
 */
public class EnumSwitcher extends RelativeLayout {
    ImageView preView;
    ImageView nextView;

    private String[] items;
    /**
     * The debounce delay in milliseconds between the last notifyEnumChanged call and the scheduled
     * EnumTimerTask.
     */
    private final int delayMs = 500;
    private Timer timer;

    public EnumSwitcher(Context context) {
        super(context);
        init(context);
    }

    public EnumSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.enumswitcher_layout, null);
        preView = (ImageView)contentView.findViewById(R.id.pre_view);
        nextView = (ImageView)contentView.findViewById(R.id.next_view);

        // Right-to-left languages swap the arrow images
        Locale currentLocale = getResources().getConfiguration().locale;
        String currentLanguage = currentLocale.getLanguage();
        if ("ar".equalsIgnoreCase(currentLanguage) || "fa".equalsIgnoreCase(currentLanguage)
                || "iw".equalsIgnoreCase(currentLanguage)) {
            preView.setImageResource(R.drawable.btn_month_next);
            nextView.setImageResource(R.drawable.btn_month_prev);
        }

        middleTextView = (TextView)contentView.findViewById(R.id.middle_text_view);
        // Replaces the literal initial value of the year field, so the picker starts on the
        // current calendar year.
        year = getCurrentYear();

        clickListener = new EnumClickListener(this);

        preView.setOnClickListener(clickListener);
        nextView.setOnClickListener(clickListener);

        addView(contentView);

    }

    /**
     * The first call creates the timer and notifies the listener immediately. Each later call
     * cancels any pending task and schedules a new EnumTimerTask 500 ms ahead, so rapid clicks
     * restart the delay. If scheduling throws, the listener is notified directly. The listener
     * must be set before this is called.
     */
    public synchronized void notifyEnumChanged() {
        if (timer != null) {
            try {
                timer.cancel();
                timer = new Timer();
                EnumTimerTask timerTask = new EnumTimerTask(this);

                timer.schedule(timerTask, delayMs);// 触发时间

            } catch (Exception e) {
                listener.onEnumChoseChanged(year, monthIndex);
            }

        } else {
            timer = new Timer();

            listener.onEnumChoseChanged(year, monthIndex);
        }
    }

    /**
     * Zero-based index into items, matching the zero-based month that Time.set and Calendar.MONTH
     * expect.
     */
    int monthIndex = 0;

    int year = 2015;

    private OnClickListener clickListener;

    private TextView middleTextView;

    public OnEnumChoseChangedListener listener = null;

    /**
     * A true argument moves forward and false moves back. For example, with a 12-entry array,
     * moving forward from index 11 gives index 0 of the next year, and moving back from index 0
     * gives index 11 of the previous year.
     */
    void moveItem(boolean addOrDel) {
        if (addOrDel) {
            if (monthIndex < items.length - 1) {
                monthIndex++;
            } else {
                year = year + 1;
                monthIndex = 0;
            }
        } else {
            if (monthIndex > 0) {
                monthIndex--;
            } else {
                year = year - 1;
                monthIndex = items.length - 1;
            }
        }
    }

    public void setResStringArray(int resId) {
        items = this.getResources().getStringArray(resId);
    }

    /**
     * Updates the label immediately. setCurrentYear does not, so set the year first and the month
     * second.
     */
    public void setItemChose(int monthIndex) {
        this.monthIndex = monthIndex;
        updateText(year);
    }

    private void updateText(int year) {
        Time time = new Time();
        // Uses the first day of the chosen month, so only the year and month matter to the
        // formatted label.
        time.set(1, monthIndex, year);
        middleTextView.setText(DateUtil.formatYearMonth(getContext(), time));
    }

    public void setCurrentYear(int year) {
        this.year = year;
    }

    public int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    public int getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MONTH);
    }

    public void setOnEnumChoseChanged(OnEnumChoseChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Compares against the device clock at call time, with a zero-based month. It returns true
     * only for an earlier year, or for the same year with an earlier month. The current month
     * itself returns false.
     */
    final boolean isBeforeCurrent(int curYear, int curMonth) {

        if (curYear < getCurrentYear()) {

            return true;
        }

        if (curYear == getCurrentYear() && curMonth < getCurrentMonth()) {

            return true;
        }

        return false;

    }
}
