package com.huawei.bone.provider;

import android.content.Context;

import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.SportTargetTable;

/**
 * Gives a user's goal from the sport_target table.
 */
public class ProfileProvider {

    private final Context mContext;

    public ProfileProvider(Context context) {
        mContext = context;
    }

    /** The user's goal; the defaults of BOneDBUtil when none is stored. */
    public Target getTarget(String userId) {
        SportTargetTable table = BOneDBUtil.getSportTargetTable(mContext, userId);
        Target target = new Target();
        target.type = table.targetType;
        target.goal = table.targetSteps;
        if (table.targetType == TargetType.Calorie.ordinal()) {
            target.value = table.targetCalorie;
        } else if (table.targetType == TargetType.Distance.ordinal()) {
            target.value = table.targetDistance;
        } else {
            target.value = table.targetSteps;
        }
        return target;
    }
}
