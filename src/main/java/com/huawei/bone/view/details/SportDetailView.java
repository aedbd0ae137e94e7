package com.huawei.bone.view.details;

import android.content.Context;

import com.huawei.bone.provider.SportData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The month sport chart as the month detail screens build it: a {@link DetailMonthSportView} made
 * in code, fed the month's sport records. dataType is the chart code to show (see sportType):
 * below 20 calories, otherwise steps, with the kind of sport in its units digit.
 */
public class SportDetailView extends DetailMonthSportView {

    public int dataType = 20;

    public SportDetailView(Context context) {
        super(context, null);
    }

    /**
     * Shows the month's records (the days that have data, in date order) for the given device
     * type, in the chart code dataType.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setData(ArrayList list, String deviceType) {
        if (sportType / 10 != dataType / 10) {
            updateType(dataType / 10 * 10);
        }
        if (sportType % 10 != dataType % 10) {
            updateType(dataType % 10 == 0 ? sportType % 10 : dataType % 10);
        }
        ArrayList<SportData> days = byDay(list);
        updateData(days, days.isEmpty() ? 30 : days.size(), deviceType);
    }

    @SuppressWarnings("rawtypes")
    public void clearData() {
        updateData(new ArrayList(), 30, null);
    }

    /**
     * One record a day of the records' month, the chart drawing day j at place j: a day without
     * data is an empty record. No records give none.
     */
    static ArrayList<SportData> byDay(List<SportData> records) {
        ArrayList<SportData> days = new ArrayList<SportData>();
        if (records == null || records.isEmpty() || records.get(0).date == null) {
            return days;
        }
        String month = records.get(0).date.substring(0, 6);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(4, 6)) - 1, 1);
        for (int day = 1; day <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            SportData empty = new SportData();
            empty.date = month + (day < 10 ? "0" : "") + day;
            days.add(empty);
        }
        for (SportData record : records) {
            if (record.date != null && record.date.startsWith(month)) {
                days.set(Integer.parseInt(record.date.substring(6, 8)) - 1, record);
            }
        }
        return days;
    }
}
