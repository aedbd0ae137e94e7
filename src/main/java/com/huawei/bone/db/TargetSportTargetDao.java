package com.huawei.bone.db;

import android.content.Context;

/**
 * The sport_target table as the widget reads it.
 */
public class TargetSportTargetDao extends SportTargetDb {

    public TargetSportTargetDao(Context context) {
        super(context);
    }

    public SportTargetTable queryByUserId(String userId) {
        return query(userId);
    }
}
