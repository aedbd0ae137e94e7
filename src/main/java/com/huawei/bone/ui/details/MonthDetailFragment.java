package com.huawei.bone.ui.details;

import android.os.Bundle;

import com.huawei.bone.R;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.SportTargetTable;
import com.huawei.bone.db.TargetSportTargetDao;

/**
 * The sport part of the month details. It keeps the user's step and calorie goals for the month
 * charts (0 until read).
 */
public class MonthDetailFragment extends MonthPageFragment
{
    private static int stepsGoal;

    private static int caloriesGoal;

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
    }
}
