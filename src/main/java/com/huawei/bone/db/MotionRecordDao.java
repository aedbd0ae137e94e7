package com.huawei.bone.db;

import android.content.Context;

import java.util.ArrayList;

/**
 * Table motion_record of bone.db: the recorded sport tracks, one row per
 * recording.
 */
public class MotionRecordDao extends TableDb<MotionRecord> {

    public MotionRecordDao(Context context) {
        super(context, "motion_record", MotionRecord.class);
    }

    /** The row whose first track was made at this time, or null. */
    public MotionRecord queryByCreatTime(long creatTime) {
        return queryOne("creatTime=?", String.valueOf(creatTime));
    }

    /** The rows of this day (yyyyMMdd), oldest first. */
    public ArrayList<MotionRecord> queryByRecordDay(int recordDay) {
        return queryList("recordDay=?", "creatTime", String.valueOf(recordDay));
    }

    /** The recordings of the user now logged in, oldest day first. */
    public ArrayList<MotionRecord> queryMotionRecords(Context context) {
        return queryAll(com.huawei.bone.db.BOneDBUtil.getUserIDFromDB(context));
    }

    public ArrayList<MotionRecord> queryAll(String huid) {
        return queryList("huid=?", "recordDay", String.valueOf(huid));
    }
}
