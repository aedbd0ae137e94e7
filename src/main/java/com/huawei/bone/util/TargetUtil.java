/*
 * Builds a user's goal in two ways: as a Target read through ProfileProvider, or as a
 * HealthProfile put together from the user's stored sport target and profile rows.
 */
package com.huawei.bone.util;

import android.content.Context;

import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.SportTargetTable;
import com.huawei.bone.db.UserInfoTable;
import com.huawei.bone.provider.HealthProfile;
import com.huawei.bone.provider.ProfileProvider;
import com.huawei.bone.provider.Target;

/**
 * A user's goal and what converting it needs.
 */
public final class TargetUtil {

    private TargetUtil() {
    }

    public static Target getTargetByUser(Context context, String userId) {
        return new ProfileProvider(context).getTarget(userId);
    }

    public static HealthProfile getHealthProfile(Context context, String userId) {
        SportTargetTable target = BOneDBUtil.getSportTargetTable(context, userId);
        UserInfoTable user = BOneDBUtil.getUserInfoTable(context, userId);
        HealthProfile profile = new HealthProfile();
        // The goal type and walkLength are the fields UnitConverter.convertGoal reads to turn a
        // step goal into steps, calories or metres.
        profile.goalType = target.targetType;
        profile.walkLength = user.walkLength;
        profile.weight = user.weightDisplay;
        profile.unitType = user.heightUnit;
        return profile;
    }
}
