/*
 * Converts a HealthGoal into a SportTargetTable row once, at construction. The row copies goal
 * type and value, carries the given user id and id -1, and is then read through
 * getSportTargetTable.
 */
package com.huawei.healthcloud.model.adapter;

import com.huawei.bone.db.SportTargetTable;
import com.huawei.healthcloud.model.HealthGoal;

public class SportTargetTableAdapter
{
    private SportTargetTable sportTargetTable = null;
    
    public SportTargetTableAdapter( HealthGoal healthGoal , String userId )
    {
        sportTargetTable = toSportTargetTable( healthGoal, userId );
    }
    
    public SportTargetTable getSportTargetTable()
    {
        return sportTargetTable;
    }
    
    private static SportTargetTable toSportTargetTable( HealthGoal healthGoal , String userId)
    {
        SportTargetTable sportTargetTable = new SportTargetTable();
        sportTargetTable.id = -1;
        sportTargetTable.goalType = healthGoal.getGoal_type();
        sportTargetTable.goalValue = healthGoal.getGoal_value();
        sportTargetTable.userId = userId;
        return sportTargetTable;
    }
}
