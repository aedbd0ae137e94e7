package com.huawei.bone.view.details;

import android.content.Context;

import java.util.ArrayList;

/**
 * The month sport chart as the month detail screen builds it: a {@link DetailMonthSportView} made
 * in code, fed the month's sport records. dataType below 20 shows calories, otherwise steps.
 */
public class SportDetailView extends DetailMonthSportView {

    public int dataType = 20;

    public SportDetailView(Context context) {
        super(context, null);
    }

    /** Shows the month's records for the given device type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setData(ArrayList list, int deviceType) {
        updateData(list, 30, null);
    }

    public void clearData() {
        updateData(new ArrayList(), 30, null);
    }
}
