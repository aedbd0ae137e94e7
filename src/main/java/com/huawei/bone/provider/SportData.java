package com.huawei.bone.provider;

/**
 * One day of sport as the details screens read it; the row of com.huawei.bone.db.SportData.
 * The month chart reads each kind of sport as the day's total: these fields stand over the row's
 * lists of the same names (one value a half hour, comma separated), and sumKinds fills them.
 */
public class SportData extends com.huawei.bone.db.SportData {

    public int walkSteps;

    public int runSteps;

    public int climbSteps;

    public int walkCalories;

    public int runCalories;

    public int climbCalories;

    public int cyclingCalories;

    /** Sets each kind's day total from the row's lists; returns this. */
    public SportData sumKinds() {
        com.huawei.bone.db.SportData row = this;
        walkSteps = sum(row.walkSteps);
        runSteps = sum(row.runSteps);
        climbSteps = sum(row.climbSteps);
        walkCalories = sum(row.walkCalories);
        runCalories = sum(row.runCalories);
        climbCalories = sum(row.climbCalories);
        cyclingCalories = sum(row.cyclingCalories);
        return this;
    }

    /** "10,-1,5" gives 15: -1 (no value) and parts that are no number add nothing. */
    static int sum(String values) {
        int total = 0;
        if (values != null) {
            for (String part : values.split(",")) {
                try {
                    int value = Integer.parseInt(part.trim());
                    total += value > 0 ? value : 0;
                } catch (NumberFormatException e) {
                    // no value in this slot
                }
            }
        }
        return total;
    }
}
