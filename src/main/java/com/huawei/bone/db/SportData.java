package com.huawei.bone.db;

/**
 * One day of sport data of one user: the totals, and per kind of sport the steps and calories
 * as comma separated values of the day's slots. Rows of the device_sport and mobile_sport tables.
 * ALIASES keeps the callers' names of each value one value (see TableDb).
 */
public class SportData {

    static final String[][] ALIASES = {
        {"rowId", "id"},
        {"date", "curDate", "dateString"},
        {"steps", "totalSteps"},
        {"calorie", "calories", "totalCalories", "energy"},
        {"distance", "totalDistance"},
        {"sportTime", "totalTime", "totalMinutes"},
    };

    /** -1 until the row is stored. */
    public int rowId = -1;
    public int id = -1;

    public String userId;

    /** yyyyMMdd. */
    public String date;
    public String curDate;
    public String dateString;

    public int steps;
    public int totalSteps;

    /** Calories. */
    public int calorie;
    public int calories;
    public int totalCalories;
    public int energy;

    /** Metres. */
    public int distance;
    public int totalDistance;

    /** Minutes of activity. */
    public int sportTime;
    public int totalTime;
    public int totalMinutes;

    public int activeValue;

    public int totalActivityCount;

    public int totalWalkDistance;

    public int totalRunDistance;

    public int totalRideDistance;

    public String walkSteps;

    public String runSteps;

    public String climbSteps;

    public String otherSteps;

    public String walkCalories;

    public String runCalories;

    public String climbCalories;

    public String cyclingCalories;

    public String otherCalories;

    /** The day's steps per slot, comma separated. */
    public String valueList;

    /** The week's or month's values per day, comma separated. */
    public String detailData;

    public String dayValues;

    /** Of a single sport session: its type, start (ms) and length (ms). */
    public int sportType;

    public long startTime;

    public long duration;

    public int getSportType() {
        return sportType;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getDuration() {
        return duration;
    }

    public int getCalorie() {
        return calorie;
    }

    public int getDistance() {
        return distance;
    }

    public String getTotalSportData() {
        return "steps=" + steps + ", calorie=" + calorie + ", distance=" + distance;
    }

    public String getDetailSportData() {
        return valueList;
    }

    @Override
    public String toString() {
        return "SportData[userId=" + userId + ", date=" + date + ", steps=" + steps
                + ", calorie=" + calorie + ", distance=" + distance + "]";
    }
}
