package com.huawei.bone.ui.login;

import android.content.Context;
import android.os.Bundle;

import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.SportTargetTable;
import com.huawei.healthcloud.ICloudOperationResult;

/**
 * The cloud's settings are in: the goal (goal_type, goal_value), when the cloud holds one, is kept
 * as the signed-in user's sport target, QQ Health data is fetched, and the cloud part of the
 * sign-in is done (message 14).
 */
class CloudMetaCallback implements ICloudOperationResult<Bundle>
{
    private final LoginActivity activity;

    private final Context context;

    CloudMetaCallback(LoginActivity activity, Context context)
    {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void operationResult(Bundle obj, String text, boolean isSuccssed)
    {
        if (isSuccssed && obj != null && obj.getString("goal_value") != null)
        {
            SportTargetTable target = BOneDBUtil.getSportTargetTable(context, BOneDBUtil.getUserIDFromDB(context));
            target.goalType = Integer.parseInt(obj.getString("goal_type"));
            target.goalValue = Integer.parseInt(obj.getString("goal_value"));
            BOneDBUtil.setSportTargetTable(context, target);
        }
        activity.getQQHealthFromCloud();
        activity.handler.sendEmptyMessage(14);
    }
}
