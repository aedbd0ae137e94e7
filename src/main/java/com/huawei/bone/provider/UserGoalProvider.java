package com.huawei.bone.provider;

import android.content.Context;

import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.SportTargetTable;

/**
 * Gives a user's goals from the sport_target table.
 */
public class UserGoalProvider {

    private final Context mContext;

    public UserGoalProvider(Context context) {
        mContext = context;
    }

    /** The user's goals; the defaults of BOneDBUtil when none are stored. */
    public UserGoal getGoal(String userId) {
        SportTargetTable table = BOneDBUtil.getSportTargetTable(mContext, userId);
        UserGoal goal = new UserGoal();
        goal.goalSteps = table.targetSteps;
        goal.goalCalorie = table.targetCalorie;
        goal.goalDistance = table.targetDistance;
        return goal;
    }
}
