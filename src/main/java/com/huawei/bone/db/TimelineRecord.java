package com.huawei.bone.db;

/**
 * One event on the user's time line, such as a new sport goal.
 */
public class TimelineRecord {

    public int rowId = -1;

    /** The kind of event; 6 is a goal that was set. */
    public int type;

    /** The drawable shown beside it. */
    public int iconRes;

    /** yyyyMMdd. */
    public String date;

    public String value;

    /** "yyyyMMdd HH:mm:ss". */
    public String createTime;

    public String updateTime;
}
