package com.huawei.bone.view.details;

import android.content.Context;

import java.util.ArrayList;

/**
 * The month sleep chart as the month detail screen builds it: a {@link DetailMonthSleepView} made
 * in code, fed the month's sleep records.
 */
public class SleepDetailView extends DetailMonthSleepView {

    public SleepDetailView(Context context) {
        super(context, null);
    }

    /** Shows the month's records; the year is the one the screen shows. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setData(ArrayList list, int year) {
        setSleepData(list, monthDays);
    }

    /** Minutes as hours and minutes, such as "2 h 15 min". */
    public static String formatSleepTime(int totalMinutes, Context context) {
        return formatDuration(totalMinutes, context);
    }
}
