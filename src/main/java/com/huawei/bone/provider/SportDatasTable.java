package com.huawei.bone.provider;

/**
 * One day of the band's detailed sport data of one user (table sport_datas): the steps of each
 * slot, and for each ten slots the sport type, the calories per 1000 steps and the stride.
 */
public class SportDatasTable {

    public int rowId = -1;

    public String userId;

    /** yyyyMMdd. */
    public String mTimeStamp;

    /** Steps per slot, comma separated. */
    public String mSteps2;

    /** Sport type per ten slots, comma separated. */
    public String mSportType;

    /** Calories per 1000 steps, per ten slots, comma separated. */
    public String mCaloriesEx2;

    /** Stride per ten slots, comma separated. */
    public String mStepsLength2;
}
