/*
 * Builds a MotionPath from a track and its totals, stores it as a MotionRecord row through
 * MotionRecordDao, and later reads or rewrites those rows. getMotionPath assembles the path.
 * saveSportData wraps it in a one-element array and stamps it with today's record day and the
 * device's raw time-zone offset, then save serializes it with MotionTimeLineUtil and inserts it.
 * updateSportData re-serializes a new path into an existing row and bumps its update counter.
 * getSportDataByCreatTime and getSportData look rows up by creation time or by parsed day. Saving,
 * updating and the creation-time lookup are synchronized on the class, so those three never run at
 * the same time.
 */
package com.huawei.healthcloud.cardui.amap.utils;

import android.content.Context;

import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.MotionRecordDao;
import com.huawei.bone.db.MotionRecord;
import com.huawei.bone.db.MotionPath;
import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.dataengine.android.proto.util.MotionTimeLineUtil;
import com.huawei.kidwatch.common.lib.utils.DateFormatUtil;
import com.huawei.kidwatch.common.lib.utils.BirthdayUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class SportDataOperateHelper {
    private static final String TAG = "SportDataOperateHelper";

    /**
     * recordDay falls back to 0 when DateFormatUtil returns null. A non-numeric date string makes
     * Integer.parseInt throw NumberFormatException, and nothing is saved.
     */
    public static synchronized void saveSportData(Context context, MotionPath motionPath) {
        String timeZone = getTimeZone();
        String strRecordDay = DateFormatUtil.formatDate(new Date());
        int recordDay = 0;
        if (strRecordDay != null) {
            recordDay = Integer.parseInt(strRecordDay);
        }
        MotionPath[] motionPaths = {motionPath};
        save(context, motionPaths, recordDay, timeZone);
    }

    /**
     * Only the first element is checked for null, and only it supplies the row's creation time,
     * though the whole array is serialized into the row. Null or empty input is logged and nothing
     * is inserted.
     */
    private static void save(Context context, MotionPath[] value, int recordDay, String timeZone) {
        if (value == null || value.length <= 0) {
            LogUtil.info(true, TAG,"save value is null or value.length <= 0");
            return;
        }
        if (value[0] == null) {
            LogUtil.info(true, TAG, "save motionPath is null");
            return;
        }
        String motionPathBytes = MotionTimeLineUtil.getByteMotionPathArray(value);
        String huid = BOneDBUtil.getUserIDFromDB(context);
        LogUtil.info(true, TAG, "saveJson json = " + motionPathBytes + ",recordDay = " + recordDay + ",timeZone = "
                + timeZone + ",creatTime = " + value[0].getCreatTime() + ",huid = " + huid);
        MotionRecord motionRecord = new MotionRecord();
        motionRecord.setHuid(huid);
        motionRecord.setMotionPathData(motionPathBytes);
        motionRecord.setRecordDay(recordDay);
        motionRecord.setTimeZone(timeZone);
        motionRecord.setCreatTime(value[0].getCreatTime());
        MotionRecordDao motionRecordDao = new MotionRecordDao(context);
        motionRecordDao.insert(motionRecord);
    }

    /**
     * 根据创建时间(恢复时间)获取运动天天卡片记录
     *
     * @param context context
     * @param creatTime creatTime
     * */
    public static synchronized MotionRecord getSportDataByCreatTime(Context context, long creatTime) {
        MotionRecordDao motionRecordDao = new MotionRecordDao(context);
        return motionRecordDao.queryByCreatTime(creatTime);
    }

    /**
     * update RowsUpdated
     */
    public static synchronized void updateSportData(Context context, MotionRecord motionRecord, MotionPath motionPath) {
        // A null record is ignored. Otherwise the caller's record object is changed in place: its
        // path data is replaced and its update count goes up by one, e.g. 3 to 4, before the DAO
        // writes it back.
        if (motionRecord == null) {
            return;
        }
        String motionPathBytes = MotionTimeLineUtil.getByteMotionPathArray(new MotionPath[]{motionPath});
        long count = motionRecord.getUpdateCount();
        motionRecord.setMotionPathData(motionPathBytes);
        motionRecord.setUpdateCount(count + 1L);
        MotionRecordDao motionRecordDao = new MotionRecordDao(context);
        motionRecordDao.update(motionRecord);
    }

    /**
     * 根据日期获取运动天天卡片数据列表
     *
     * @param context
     * @param date
     */
    public static List<MotionRecord> getSportData(Context context, String date) {
        MotionRecordDao motionRecordDao = new MotionRecordDao(context);
        // Rows are matched on the integer BirthdayUtil.parseDate returns, compared with the
        // recordDay each row was saved with.
        int recordDate = BirthdayUtil.parseDate(date);
        return motionRecordDao.queryByRecordDay(recordDate);
    }

    /**
     * 告知数据模块数据实体数据
     *
     * @param context
     * @param map                           每个GPS点的坐标和时间
     * @param creatTime                     创建（恢复）时间
     * @param endTime                       结束时间
     * @param sportType                     运动类型
     * @param distance                      距离
     * @param second                        秒
     * @param calorie                       卡路里
     * @param altitude                      海拔
     * @param speed                         均速
     * @param timeSlot                      时段
     */
    public static MotionPath getMotionPath(Context context, Map<Long, double[]> map, String huid, long creatTime, long endTime, String zoneOffset,
                                    String sportType, int distance, int second, String calorie, int altitude, int speed, int timeSlot) {
        MotionPath motionPath = new MotionPath();
        // The huid argument is stored on the path, while the user id read from the database is
        // used only to look up the age. zoneOffset is kept as given, the separate timeZone field
        // always comes from getTimeZone, and dataType is fixed at 1024.
        String userId = BOneDBUtil.getUserIDFromDB(context);

        motionPath.setCreatTime(creatTime);
        motionPath.setEndTime(endTime);
        motionPath.setSpeed(speed);
        motionPath.setTrackPoints(map);
        motionPath.setAltitude(altitude);
        motionPath.setHuid(huid);
        motionPath.setDistance(distance);
        motionPath.setSeconds(second);
        motionPath.setZoneOffset(zoneOffset);
        motionPath.setSportType(sportType);
        motionPath.setCalorie(calorie);
        motionPath.setDataType(1024);
        motionPath.setTimeSlot(timeSlot);
        motionPath.setTimeZone(getTimeZone());

        motionPath.setAge(BirthdayUtil.getAge(userId));
        return motionPath;
    }

    /**
     * Get time zone
     *
     * @return the raw offset as hours * 100 + minutes
     */
    private static String getTimeZone() {
        // The raw offset in milliseconds is encoded as hours times 100 plus minutes, with daylight
        // saving not included. For +5:30 the offset is 19,800,000 ms: hour = 5 * 100 = 500, minute
        // = 330, and 330 % 60 = 30, so the result is "530". Negative zones keep the sign in both
        // parts, so -3:30 gives -300 + (-30) = "-330".
        int zoneOffset = TimeZone.getDefault().getRawOffset();
        int hour = zoneOffset / (1000 * 60 * 60) * 100;
        int minute = zoneOffset / (1000 * 60);
        int zone = hour + minute % 60;
        return String.valueOf(zone);
    }
}
