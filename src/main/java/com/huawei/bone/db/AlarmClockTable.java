package com.huawei.bone.db;

/**
 * The smart alarm of one user (table alarm_clock). ALIASES keeps the screens' names of each
 * value one value (see TableDb).
 */
public class AlarmClockTable {

    static final String[][] ALIASES = {
        {"rowId", "id", "flag"},
        {"profileId", "ownerId"},
        {"time", "alarmTime"},
        {"repeatDays", "week"},
        {"snoozeMinutes", "checkInterval", "aheadTime"},
        {"snoozeEnabled", "checkEnabled"},
        {"enabled", "open"},
    };

    /** -1 until the row is stored. */
    public int rowId = -1;
    public int id = -1;
    public int flag = -1;

    public String userId;

    public String profileId;
    public String ownerId;

    /** hhmm as one integer: 700 is 07:00. */
    public int time;
    public int alarmTime;

    /** Bit mask of the week days. */
    public int repeatDays;
    public int week;

    /** How many minutes before the alarm the band may wake the user. */
    public int snoozeMinutes;
    public int checkInterval;
    public int aheadTime;

    /** 1 when snoozeMinutes is not 0. */
    public int snoozeEnabled;
    public int checkEnabled;

    public boolean enabled;
    public boolean open;

    @Override
    public String toString() {
        return "AlarmClockTable[rowId=" + rowId + ", userId=" + userId + ", time=" + time
                + ", repeatDays=" + repeatDays + ", snoozeMinutes=" + snoozeMinutes
                + ", snoozeEnabled=" + snoozeEnabled + ", enabled=" + enabled + "]";
    }
}
