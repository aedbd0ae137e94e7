package com.huawei.healthcloud.healthdatastore.constant;

/**
 * Totals for one start_time to end_time span, given overall and split by walk, run, climb and
 * cycle, each with calories, distance, duration and steps.
 */
public class HealthOpenContactTable$SportStatisticsColums {
    public static final String CALORIES_SUM = "calories_sum";
    public static final String CLIMB_CALORIES_SUM = "climb_calories_sum";
    public static final String CLIMB_DISTANCES_SUM = "climb_distances_sum";
    public static final String CLIMB_DURATION_SUM = "climb_duration_sum";
    public static final String CLIMB_STEPS_SUM = "climb_steps_sum";
    public static final String CYCLE_CALORIES_SUM = "cycle_calories_sum";
    public static final String CYCLE_DISTANCES_SUM = "cycle_distances_sum";
    public static final String CYCLE_DURATION_SUM = "cycle_duration_sum";
    public static final String CYCLE_STEPS_SUM = "cycle_steps_sum";
    public static final String DISTANCES_SUM = "distances_sum";
    public static final String DURATION_SUM = "duration_sum";
    public static final String END_TIME = "end_time";
    public static final String RUN_CALORIES_SUM = "run_calories_sum";
    public static final String RUN_DISTANCES_SUM = "run_distances_sum";
    public static final String RUN_DURATION_SUM = "run_duration_sum";
    public static final String RUN_STEPS_SUM = "run_steps_sum";
    public static final String START_TIME = "start_time";
    /**
     * steps_max and steps_max_day are the only columns here, apart from the time bounds, that are
     * not sums.
     */
    public static final String STEPS_MAX = "steps_max";
    public static final String STEPS_MAX_DAY = "steps_max_day";
    public static final String STEPS_SUM = "steps_sum";
    public static final String WALK_CALORIES_SUM = "walk_calories_sum";
    public static final String WALK_DISTANCES_SUM = "walk_distances_sum";
    /**
     * The value is walk_uration_um and does not follow the walk_..._sum pattern of its siblings,
     * so it cannot be built from that pattern.
     */
    public static final String WALK_DURATION_SUM = "walk_uration_um";
    public static final String WALK_STEPS_SUM = "walk_steps_sum";
}
