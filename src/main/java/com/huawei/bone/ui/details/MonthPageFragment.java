package com.huawei.bone.ui.details;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.bone.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A part of the month details: its title and the month it shows (this month at first).
 */
abstract class MonthPageFragment extends Fragment
{
    private TextView monthText;

    private final Calendar month = Calendar.getInstance();

    /** The part's title, a string resource. */
    abstract int getTitleRes();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.month_page_bone_app, container, false);
        ((TextView) view.findViewById(R.id.month_page_title)).setText(getTitleRes());
        monthText = (TextView) view.findViewById(R.id.month_page_month);
        showMonth(month.get(Calendar.YEAR), month.get(Calendar.MONTH));
        return view;
    }

    /**
     * @param monthIndex 0 for January
     */
    void showMonth(int year, int monthIndex)
    {
        month.set(year, monthIndex, 1);
        if (monthText != null)
        {
            monthText.setText(new SimpleDateFormat("yyyy-MM").format(month.getTime()));
        }
    }
}
