package com.huawei.bone.db;

/**
 * One night of sleep of one user: minutes of deep and light sleep and awake, and the detail
 * string the band reports. Rows of the health_record and sleep_total tables. ALIASES keeps the
 * callers' names of each value one value (see TableDb).
 */
public class SleepData {

    static final String[][] ALIASES = {
        {"rowId", "id"},
        {"date", "curDate"},
        {"deepSleep", "deepSleepTime"},
        {"lightSleep", "shallowSleepTime"},
        {"awakeSleep", "awakeTime"},
        {"totalSleep", "totalTime", "totalSleepTime", "sleepTime", "totalMinutes"},
        {"sleepDetail", "dataDetail"},
    };

    /** -1 until the row is stored. */
    public int rowId = -1;
    public int id = -1;

    public String userId;

    /** yyyyMMdd. */
    public String date;
    public String curDate;

    /** Minutes. */
    public int deepSleep;
    public int deepSleepTime;

    public int lightSleep;
    public int shallowSleepTime;

    public int awakeSleep;
    public int awakeTime;

    public int totalSleep;
    public int totalTime;
    public int totalSleepTime;
    public int sleepTime;
    public int totalMinutes;

    /** The band's sleep detail, one state per slot. */
    public String sleepDetail;
    public String dataDetail;

    public String sleepPoints;

    public String twentyMinuteSleeps;

    public boolean synced;

    public String macAddress;

    /** The week's or month's values per day, comma separated. */
    public String detailData;

    public String dayValues;

    public String toLogString() {
        return "SleepData[userId=" + userId + ", date=" + date + ", deepSleep=" + deepSleep
                + ", lightSleep=" + lightSleep + ", awakeSleep=" + awakeSleep + ", totalSleep="
                + totalSleep + ", synced=" + synced + "]";
    }

    @Override
    public String toString() {
        return toLogString();
    }
}
