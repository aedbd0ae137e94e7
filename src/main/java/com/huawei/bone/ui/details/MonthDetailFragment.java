package com.huawei.bone.ui.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.SportTargetTable;
import com.huawei.bone.db.TargetSportTargetDao;
import com.huawei.bone.provider.SportData;
import com.huawei.bone.view.details.SportDetailView;
import com.huawei.common.util.DateUtil;

import java.util.ArrayList;

/**
 * The sport part of the month details: the month chart of steps or calories from the local
 * store, with the kinds of sport as icons (walk, run, climb, cycling) and the month's daily
 * average below. It keeps the user's step and calorie goals for the month charts (0 until read).
 */
public class MonthDetailFragment extends MonthPageFragment implements View.OnClickListener
{
    private static int stepsGoal;

    private static int caloriesGoal;

    /** The selected device's type name (B0, B1, B2, N1, W1, ...). */
    public String deviceType = "";

    public View walkIcon;

    public View runIcon;

    public View climbIcon;

    public View cyclingIcon;

    SportDetailView chart;

    private CheckedTextView stepsTab;

    private CheckedTextView kcalTab;

    private TextView summaryText;

    private int year;

    /** 0 for January. */
    private int monthIndex;

    public static int getStepsGoal()
    {
        return stepsGoal;
    }

    public static int getCaloriesGoal()
    {
        return caloriesGoal;
    }

    @Override
    int getTitleRes()
    {
        return R.string.detail_page_sport;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SportTargetTable target = new TargetSportTargetDao(getActivity())
                .queryByUserId(BOneDBUtil.getUserIDFromDB(getActivity()));
        stepsGoal = target != null ? target.goalSteps : 0;
        caloriesGoal = target != null ? target.goalCalorie : 0;
        deviceType = DateUtil.getSelectDeviceTypeName(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup view = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        View sport = inflater.inflate(R.layout.month_detail_sport_fragment, view, false);
        view.addView(sport);
        stepsTab = (CheckedTextView) sport.findViewById(R.id.month_sport_steps_tab);
        kcalTab = (CheckedTextView) sport.findViewById(R.id.month_sport_kcal_tab);
        walkIcon = sport.findViewById(R.id.month_walk_icon);
        runIcon = sport.findViewById(R.id.month_run_icon);
        climbIcon = sport.findViewById(R.id.month_climb_icon);
        cyclingIcon = sport.findViewById(R.id.month_cycling_icon);
        summaryText = (TextView) sport.findViewById(R.id.month_sport_summary);
        // The B1 band counts no kinds of sport: the icons keep their place, as on the month screen.
        if ("B1".equals(deviceType))
        {
            sport.findViewById(R.id.month_sport_icons).setVisibility(View.INVISIBLE);
        }
        for (View control : new View[] {stepsTab, kcalTab, walkIcon, runIcon, climbIcon, cyclingIcon})
        {
            control.setOnClickListener(this);
        }
        chart = new SportDetailView(getActivity());
        chart.setMonthDetailSportFragment(this);
        ((FrameLayout) sport.findViewById(R.id.month_sport_chart)).addView(chart);
        loadMonth();
        return view;
    }

    @Override
    void showMonth(int year, int monthIndex)
    {
        super.showMonth(year, monthIndex);
        this.year = year;
        this.monthIndex = monthIndex;
        if (chart != null)
        {
            loadMonth();
        }
    }

    /** Reads the shown month's sport from the local store and hands it to the chart. */
    @SuppressWarnings("unchecked")
    void loadMonth()
    {
        ArrayList<?> list = new MonthDataLoader<SportData>(getActivity(), year, monthIndex + 1, 2)
                .load(year, monthIndex + 1);
        if (list.isEmpty())
        {
            chart.clearData();
            showSummary(new ArrayList<SportData>(), computeSummary(new ArrayList<SportData>()));
            return;
        }
        chart.setData(list, deviceType);
    }

    /**
     * The month's daily averages: {steps, calories} over the days that have a stored row, with
     * integer division; {0, 0} without such days. 9000, 6000 and 4500 steps give 6500.
     */
    public int[] computeSummary(ArrayList<SportData> records)
    {
        int steps = 0;
        int calories = 0;
        int days = 0;
        for (SportData record : records)
        {
            if (record.rowId != -1)
            {
                steps += record.steps;
                calories += record.calories;
                days++;
            }
        }
        return days == 0 ? new int[] {0, 0} : new int[] {steps / days, calories / days};
    }

    /** Shows the average of the chart's unit: calories for chart codes below 20, else steps. */
    public void showSummary(ArrayList<SportData> records, int[] summary)
    {
        boolean calories = chart != null && chart.sportType < 20;
        String value = calories ? summary[1] + getString(R.string.details_sport_only_kcal)
                : summary[0] + getString(R.string.details_sport_only_steps);
        summaryText.setText(getString(R.string.month_average_sport) + " " + value);
    }

    /** Steps and calories switch the chart's unit; an icon picks its kind of sport, again clears it. */
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        int type = id == R.id.month_sport_steps_tab ? 20 : id == R.id.month_sport_kcal_tab ? 10
                : id == R.id.month_walk_icon ? 1 : id == R.id.month_run_icon ? 2
                : id == R.id.month_climb_icon ? 3 : 4;
        if (type >= 10)
        {
            stepsTab.setChecked(type == 20);
            kcalTab.setChecked(type == 10);
        }
        chart.selectSportType(type, this);
        chart.dataType = chart.sportType;
    }
}
