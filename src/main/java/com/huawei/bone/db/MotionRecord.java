package com.huawei.bone.db;

/**
 * One recording of sport tracks of a user (table motion_record): the tracks as the encoded
 * array of MotionTimeLineUtil, its day, and how often the row was updated.
 */
public class MotionRecord {

    private int rowId = -1;

    private String huid;

    /** yyyyMMdd as one integer. */
    private int recordDay;

    /** The creation time of the first track. */
    private long creatTime;

    private String timeZone;

    private String motionPathData;

    private long updateCount;

    public int getRowId() {
        return rowId;
    }

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public int getRecordDay() {
        return recordDay;
    }

    public void setRecordDay(int recordDay) {
        this.recordDay = recordDay;
    }

    public long getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getMotionPathData() {
        return motionPathData;
    }

    public void setMotionPathData(String motionPathData) {
        this.motionPathData = motionPathData;
    }

    public String getPathData() {
        return motionPathData;
    }

    public long getUpdateCount() {
        return updateCount;
    }

    public void setUpdateCount(long updateCount) {
        this.updateCount = updateCount;
    }
}
