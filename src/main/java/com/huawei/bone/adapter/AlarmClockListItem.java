package com.huawei.bone.adapter;

import android.widget.CompoundButton;

/**
 * One row of the alarm list: the alarm's time, title and days, whether it is on, its switch
 * listener and the alarm it stands for. The two alarm screens name some parts differently (week
 * info or repeat text, listener or callback, data or alarm clock); both names reach the same part.
 */
public class AlarmClockListItem {

    private boolean enabled;

    private int index;

    private int id;

    private String title;

    private String time;

    private String weekInfo;

    private int itemType;

    private CompoundButton.OnCheckedChangeListener listener;

    private Object data;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWeekInfo() {
        return weekInfo;
    }

    public void setWeekInfo(String weekInfo) {
        this.weekInfo = weekInfo;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public CompoundButton.OnCheckedChangeListener getListener() {
        return listener;
    }

    public void setListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRepeatText(String repeatText) {
        this.weekInfo = repeatText;
    }

    public void setCallback(CompoundButton.OnCheckedChangeListener callback) {
        this.listener = callback;
    }

    public Object getAlarmClock() {
        return data;
    }

    public void setAlarmClock(Object alarmClock) {
        this.data = alarmClock;
    }
}
