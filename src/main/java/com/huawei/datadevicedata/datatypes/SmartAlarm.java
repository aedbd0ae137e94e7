package com.huawei.datadevicedata.datatypes;

/**
 * 智能闹钟实体类: one alarm as it is sent to the band.
 */
public class SmartAlarm {
    /**
     * 闹钟类型, 1 is the smart alarm
     */
    private int alarmType;
    /**
     * 时间, hhmm as one integer
     */
    private int time;
    /**
     * 重复天, bit mask of the week days
     */
    private int repeatDays;
    /**
     * 智能唤醒提前分钟数
     */
    private int snoozeMinutes;
    /**
     * 是否振动
     */
    private boolean vibrate;

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getRepeatDays() {
        return repeatDays;
    }

    public void setRepeatDays(int repeatDays) {
        this.repeatDays = repeatDays;
    }

    public int getSnoozeMinutes() {
        return snoozeMinutes;
    }

    public void setSnoozeMinutes(int snoozeMinutes) {
        this.snoozeMinutes = snoozeMinutes;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }
}
