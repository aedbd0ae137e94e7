package com.huawei.datadevicedata.datatypes;

/**
 * The band's moving reminder: on or off, from and to (hhmm), every interval minutes, on the days
 * of repeatDays (a week bit mask).
 */
public class ActivityData {

    private int startTime;

    private int endTime;

    private boolean enabled;

    private int interval;

    private int repeatDays;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getRepeatDays() {
        return repeatDays;
    }

    public void setRepeatDays(int repeatDays) {
        this.repeatDays = repeatDays;
    }
}
