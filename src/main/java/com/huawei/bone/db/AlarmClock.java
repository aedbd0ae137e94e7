package com.huawei.bone.db;

/**
 * One of the user's alarms (table alarm_clocks). ALIASES keeps the screens' names of each
 * value one value (see TableDb).
 */
public class AlarmClock {

    static final String[][] ALIASES = {
        {"id", "index"},
        {"time", "alarmTime"},
        {"repeatDays", "remindWeek", "weekFlag"},
        {"title", "info"},
    };

    /** -1 until the alarm is stored. */
    public int id = -1;
    public int index = -1;

    /** hhmm as one integer. */
    public int time;
    public int alarmTime;

    /** Bit mask of the week days. */
    public int repeatDays;
    public int remindWeek;
    public int weekFlag;

    /** The text shown when it rings. */
    public String title;
    public String info;

    /** The length of title in bytes, as the band counts it. */
    public int infoSize;

    public boolean enabled;

    @Override
    public String toString() {
        return "AlarmClock[id=" + id + ", time=" + time + ", repeatDays=" + repeatDays
                + ", title=" + title + ", enabled=" + enabled + "]";
    }
}
