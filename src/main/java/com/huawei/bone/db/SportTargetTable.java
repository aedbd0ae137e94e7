package com.huawei.bone.db;

/**
 * The sport goal of one user (table sport_target). ALIASES keeps the screens' names of each
 * value one value (see TableDb).
 */
public class SportTargetTable {

    /** Steps, see BOneDBUtil.getSportGoal. */
    public static final int DEFAULT_TARGET_TYPE = 1;

    static final String[][] ALIASES = {
        {"rowId", "id", "flag"},
        {"targetType", "goalType"},
        {"targetSteps", "goalValue", "goalSteps"},
        {"targetCalorie", "calories", "goalCalorie"},
        {"targetDistance", "distanceMeters"},
    };

    /** -1 until the row is stored. */
    public int rowId = -1;
    public int id = -1;
    public int flag = -1;

    public String userId;

    /** 0 calorie, 1 steps. */
    public int targetType;
    public int goalType;

    public int targetSteps;
    public int goalValue;
    public int goalSteps;

    public int targetCalorie;
    public int calories;
    public int goalCalorie;

    /** Metres. */
    public int targetDistance;
    public int distanceMeters;

    @Override
    public String toString() {
        return "SportTargetTable[rowId=" + rowId + ", userId=" + userId + ", targetType="
                + targetType + ", targetSteps=" + targetSteps + ", targetCalorie="
                + targetCalorie + ", targetDistance=" + targetDistance + "]";
    }
}
