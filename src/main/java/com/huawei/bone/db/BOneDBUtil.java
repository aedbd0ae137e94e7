/*
 * Static helpers that sit between callers and the per-table database classes, the system settings
 * store and two in-memory caches. Each get/set pair reads one row for a user id. When the query
 * throws or finds nothing, the getter substitutes a default row with rowId -1. Writes insert when
 * rowId is negative and update otherwise, so a default row that is read and then saved becomes a
 * stored row. Most lookups resolve the user through getUserIDFromDB, which caches the id in
 * mUserID; getUserConfigTable caches the login row in mUserConfigTable, and resetUserIDFromDB
 * refreshes the first cache and clears the second. Other methods turn rows into device payloads,
 * widget intent extras, JSON and sport goals, or store flags as strings through SettingsUtil.
 */
package com.huawei.bone.db;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.common.device.DeviceUserInfo;
import com.huawei.common.bean.ProgressHelper;
import com.huawei.common.util.CryptoUtil;
import com.huawei.common.h.DateUtil;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.util.SettingsUtil;
import com.huawei.common.util.UnitUtil;
import com.huawei.datadevicedata.datatypes.ActivityData;
import com.huawei.datadevicedata.datatypes.HealthGoal;
import com.huawei.datadevicedata.datatypes.SmartAlarm;
import com.huawei.datadevicedata.datatypes.UserInfoData;
import com.huawei.user.AppUserHelper;
import com.huawei.k.SportGoal;
import com.huawei.k.UserProfile2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缓存更新工具类<br>
 * 
 */
public class BOneDBUtil {

    private static final String TAG = "BOneDBUtil";

    /**
     * Process-wide cache of the current user id. Null means not yet loaded. getUserIDFromDB fills
     * it only from a real UserIdDb row, while setmUserID and resetUserIDFromDB overwrite it
     * directly.
     */
    private static String mUserID = null;

    /**
     * Cached login row, filled by the first successful getUserConfigTable query. That method
     * returns this value without checking the user id it is given, so it has to be cleared or
     * replaced whenever the current user changes; resetUserIDFromDB sets it to null and
     * setmUserConfigTable replaces it.
     */
    private static UserConfigTable mUserConfigTable = null;

    /**
     * Activity和Widget之间的表示进度的BroadCast。
     */
    public static final String APPWIDGETBASE_ACTION_APP_WIDGET_UPDATE =
            "com.huawei.bone.widget_AppWidgetBase_ACTION_APP_WIDGET_UPDATE";

    /**
     * APPWIDGETBASE_ACTION_APP_WIDGET_UPDATE action KEY_UNIT_TYPE表示单位 如果是公制, KEY_UNIT_TYPE是 1
     * 如果是英制，KEY_UNIT_TYPE是 0
     */
    public static final String APPWIDGETBASE_KEY_UNIT_TYPE = "KEY_UNIT_TYPE";

    /**
     * APPWIDGETBASE_ACTION_APP_WIDGET_UPDATE action KEY_CALORIE 表示卡路里进度（CALORIE）。
     */
    public static final String APPWIDGETBASE_KEY_CALORIE = "KEY_CALORIE";

    /**
     * APPWIDGETBASE_ACTION_APP_WIDGET_UPDATE action KEY_STEPS表示步数进度（STEPS）。
     */
    public static final String APPWIDGETBASE_KEY_STEPS = "KEY_STEPS";

    /**
     * APPWIDGETBASE_ACTION_APP_WIDGET_UPDATE action KEY_DISTANCE表示距离进度（DISTANCE）。
     */
    public static final String APPWIDGETBASE_KEY_DISTANCE = "KEY_DISTANCE";

    /**
     * APPWIDGETBASE_ACTION_APP_WIDGET_UPDATE action KEY_GOAL 运动目标步数。
     */
    public static final String APPWIDGETBASE_KEY_GOAL = "KEY_GOAL";

    /**
     * APPWIDGETBASE_ACTION_APP_WIDGET_UPDATE action KEY_GOAL_CALORIE 运动消耗卡路里目标
     */
    public static final String APPWIDGETBASE_KEY_GOAL_CALORIE = "KEY_GOAL_CALORIE";

    /**
     * Values of SportTargetTable.targetType as getSportGoal reads them: 0 means the stored goal is
     * a calorie count and 1 means it is a step count. With any other value, getSportGoal leaves
     * the step and calorie fields of its result unset.
     */
    private static final int SPORT_GOAL_IS_CALORIE = 0;
    private static final int SPORT_GOAL_IS_STEP = 1;

    /**
     * KCAL与步数的换算。
     */
    private static final int KCAL_TO_STEP = 30;

    /**
     * 单位
     */
    public static final int UNIT_TYPE_ZH = 1;
    /**
     * getUnitType returns this value only when both heightUnit and weightUnit in the current
     * user's profile row are 1.
     */
    public static final int UNIT_TYPE_EN = 0;

    /**
     * Starting value in getUnitType. A mixed or unknown pair of units also resolves to this metric
     * value 1.
     */
    public static final int UNIT_TYPE_DEFAULT = UNIT_TYPE_ZH;

    /**
     * Replaces the login row that getUserConfigTable hands out, without writing anything to the
     * database. Passing null makes the next getUserConfigTable call query the database again.
     */
    public static void setmUserConfigTable(UserConfigTable object) {
        LogUtil.info(true, TAG, new String[] {"setmUserConfigTable，mUserConfigTable="
                + object});
        mUserConfigTable = object;
    }

    /**
     * Sets the cached user id directly and bypasses the UserIdDb row. Every later getUserIDFromDB
     * call with a non-null context returns this value until it is set again. Passing null makes
     * the next call reload the id from the database.
     */
    public static void setmUserID(String userID) {
        LogUtil.info(true, TAG, new String[] {"setmUserID，mUserID=" + userID});
        mUserID = userID;
    }

    /**
     * 获取用户信息，数据库中没有时使用默认数据<br/>
     * 
     * @param context
     * @param strUserID
     * @return
     */
    public static UserInfoTable getUserInfoTable(Context context,
            String strUserID) {
        // After the try, null covers both a query that found no row and one that threw. Both fall
        // through to the same default row, so callers never receive null from this method.
        UserInfoTable table = null;
        try {
            UserInfoDb dbUser = new UserInfoDb(context);
            table = dbUser.query(strUserID);
        } catch (Exception e) {
            LogUtil.error(true, TAG, new String[] {"getUserInfoTable() Exception="
                    + e.getMessage()});
        }
        if (null == table) {
            LogUtil.info(TAG, new String[] {"getUserInfoTable()"
                    + " DB do not contain, so we use default value"});
            // Default profile. rowId -1 marks it as never stored, so a later setUserInfoTable or
            // updateUserInfoTable inserts it. Stride lengths come from the default height: 170 ×
            // 0.42 = 71.4 rounds to 71 for walking, and 170 × 0.83 = 141.1 rounds to 141 for
            // running.
            table = new UserInfoTable();
            table.rowId = -1;
            table.jsonUserId = strUserID;
            table.userId = strUserID;
            table.gender = 1;
            table.birthday = 19900801;
            table.portrait = "";

            table.alias = "";
            table.height = 170;
            table.weight = 67;
            table.heightUnit = 0;
            table.weightDisplay = 60;
            table.weightAlt = 132;
            table.weightUnit = 0;
            table.walkLength = Math.round(caculateWalkLength(table.height));
            table.runLength = Math.round(caculateRunLength(table.height));
            table.nickname = "";
            table.email = "";
            table.mobile = "";
            table.clientSet = 0;
            table.location = "";
            table.birthdayRaw = 19900801;
            table.hobby = "";
            table.description = "";

        } else {
            // TextUtils.isEmpty is true for null as well as "", so these checks turn null text
            // columns into empty strings. Callers can then concatenate, compare or serialize the
            // fields without null checks.
            if (TextUtils.isEmpty(table.portrait)) {
                table.portrait = "";
            }
            if (TextUtils.isEmpty(table.nickname)) {
                table.nickname = "";
            }
            if (TextUtils.isEmpty(table.email)) {
                table.email = "";
            }
            if (TextUtils.isEmpty(table.mobile)) {
                table.mobile = "";
            }
            if (TextUtils.isEmpty(table.location)) {
                table.location = "";
            }
            if (TextUtils.isEmpty(table.hobby)) {
                table.hobby = "";
            }
            if (TextUtils.isEmpty(table.description)) {
                table.description = "";
            }
        }

        TableDb.syncAliases(table);
        return table;
    }

    /**
     * 设置用户信息<br/>
     * 
     * @param context
     * @param table
     * @return
     */
    public static boolean setUserInfoTable(Context context, UserInfoTable table) {
        // The result is true only when insert or update returned without throwing. Their own
        // return values are not inspected, so a write that reports failure without an exception
        // still yields true.
        boolean ok = false;

        if (null == table) {
            LogUtil.error(TAG, new String[] {"setUserInfoTable()"
                    + " return with table=null!"});
        } else {
            try {
                UserInfoDb dbUser = new UserInfoDb(context);
                // A negative rowId, as on the default row from getUserInfoTable, means the row has
                // never been stored, so it is inserted.
                if (table.rowId < 0) {
                    dbUser.insert(table);
                } else {
                    dbUser.update(table);
                }
                ok = true;
            } catch (Exception e) {
                LogUtil.error(true, TAG, new String[] {"setUserInfoTable() Exception="
                        + e.getMessage()});
            }
        }
        return ok;
    }

    public static boolean updateUserInfoTable(Context context,
            UserInfoTable table) {
        // Starts true and is cleared only by the null-argument branch. A database exception
        // returns false straight from the catch block.
        boolean ok = true;

        if (context == null || table == null) {
            LogUtil.error(TAG, new String[] {"updateUserInfoTable()"
                    + " return with table=null!"});
            ok = false;
        } else {
            // Loads the stored row of the current user rather than the row of table.userId, and
            // copies only the editable profile fields onto it. rowId, userId, jsonUserId and alias
            // keep their stored values, so a partly filled argument cannot change which row is
            // written. If the user has no row yet, the default row with rowId -1 comes back and is
            // inserted below.
            UserInfoTable dbtable = getUserInfoTable(context,
                    getUserIDFromDB(context));
            dbtable.birthday = table.birthday;
            dbtable.birthdayRaw = table.birthdayRaw;
            dbtable.gender = table.gender;
            dbtable.weightDisplay = table.weightDisplay;
            dbtable.weightAlt = table.weightAlt;
            dbtable.weightUnit = table.weightUnit;
            dbtable.height = table.height;
            dbtable.weight = table.weight;
            dbtable.heightUnit = table.heightUnit;
            dbtable.clientSet = table.clientSet;
            dbtable.walkLength = table.walkLength;
            dbtable.runLength = table.runLength;
            dbtable.hobby = table.hobby;
            dbtable.description = table.description;
            dbtable.nickname = table.nickname;
            dbtable.email = table.email;
            dbtable.mobile = table.mobile;
            dbtable.location = table.location;
            dbtable.portrait = table.portrait;

            try {
                UserInfoDb dbUser = new UserInfoDb(context);
                if (dbtable.rowId < 0) {
                    dbUser.insert(dbtable);
                } else {
                    dbUser.update(dbtable);
                }
            } catch (Exception e) {
                LogUtil.error(true, TAG, new String[] {"updateUserInfoTable() Exception="
                        + e.getMessage()});
                return false;
            }
            LogUtil.info(TAG, new String[] {"updateUserInfoTable()=" + ok});
        }
        return ok;
    }

    /**
     * Deletes the profile row for the given id. A null context is only logged. Database exceptions
     * are logged and swallowed, so the caller gets no signal of failure.
     */
    public static void deleteUserInfoTable(Context context, String strUserID) {
        if (null == context) {
            LogUtil.error(TAG, new String[] {"updateUserInfoTable()"
                    + " return with table=null!"});
        } else {
            try {
                UserInfoDb dbUser = new UserInfoDb(context);
                dbUser.delete(strUserID);
            } catch (Exception e) {
                LogUtil.error(TAG, new String[] {"deleteUserInfoTable() Exception="
                        + e});
            }
        }
    }

    /**
     * 获取用户闹钟信息，数据库中没有时使用默认数据<br/>
     * 
     * @param context
     * @param strUserID
     * @return
     */
    public static AlarmClockTable getAlarmClockTable(Context context,
            String strUserID) {
        // The query runs inside the try, so a failing database yields the same default alarm as a
        // missing row.
        AlarmClockTable table = null;
        try {
            table = (new AlarmClockDb(context)).query(strUserID);
        } catch (Exception e) {
            LogUtil.error(true, TAG, new String[] {"getAlarmClockTable() Exception="
                    + e.getMessage()});
        }

        if (null == table) {
            LogUtil.info(TAG, new String[] {"getAlarmClockTable()"
                    + " DB do not contain, so we use default value"});
            table = new AlarmClockTable();
            table.rowId = -1;
            table.userId = strUserID;
            table.profileId = strUserID;
            // Alarm time is hhmm as one integer: 700 is 07:00. getRemindAndAlarmInfo splits it with /100
            // and %100.
            table.time = 700;
            table.repeatDays = 31;
            table.snoozeMinutes = 10;

            // snoozeEnabled is stored as 0 or 1 and is derived from the snooze length: 10 minutes
            // gives 1, and a length of 0 would give 0. getRemindAndAlarmInfo turns exactly 1 back
            // into true.
            table.snoozeEnabled = (0 == table.snoozeMinutes) ? 0 : 1;
            // The default alarm is disabled, so forwarding a never-saved alarm to a device does
            // not switch an alarm on.
            table.enabled = false;
        }
        TableDb.syncAliases(table);
        return table;
    }

    /**
     * 设置闹钟信息<br/>
     * 
     * @param context
     * @param table
     * @return
     */
    public static boolean setAlarmClockTable(Context context,
            AlarmClockTable table) {
        // Same insert-or-update rule as setUserInfoTable: a negative rowId inserts and any other
        // value updates. true means neither call threw.
        boolean ok = false;

        if (null == table) {
            LogUtil.error(TAG, new String[] {"setAlarmClockTable()"
                    + " return with table=null!"});
        } else {
            try {
                AlarmClockDb dbAlarm = new AlarmClockDb(context);
                if (table.rowId < 0) {
                    dbAlarm.insert(table);
                } else {
                    dbAlarm.update(table);
                }
                ok = true;
            } catch (Exception e) {
                LogUtil.error(true, TAG, new String[] {"setAlarmClockTable() Exception="
                        + e.getMessage()});
            }
        }

        return ok;
    }

    /**
     * 获取用户计划信息<br/>
     * 
     * @param context
     * @param strUserID
     * @return
     */
    public static SportTargetTable getSportTargetTable(Context context,
            String strUserID) {
        SportTargetTable table = null;
        String realID = "";
        // An empty or null id is resolved to the current user before querying, so callers such as
        // gethealthGoalListB2 can pass "".
        if (TextUtils.isEmpty(strUserID)) {
            realID = getUserIDFromDB(context);
        } else {
            realID = strUserID;
        }
        try {
            table = (new SportTargetDb(context)).query(realID);
        } catch (Exception e) {
            LogUtil.error(true, TAG, new String[] {"getSportTargetTable() Exception="
                    + e.getMessage()});
        }

        if (null == table) {
            LogUtil.info(TAG, new String[] {"getSportTargetTable()"
                    + " DB do not contain, so we use default value"});
            // Default goal with rowId -1, so the first save inserts it. The calorie goal of 333
            // matches convertStep2Cal applied to the step goal: 10000 / 30 = 333 with integer
            // division.
            table = new SportTargetTable();
            table.rowId = -1;
            table.userId = strUserID;
            table.targetType = SportTargetTable.DEFAULT_TARGET_TYPE;
            table.targetSteps = 10000;
            table.targetCalorie = 333;
            table.targetDistance = 4800;
        }
        TableDb.syncAliases(table);
        return table;
    }

    /**
     * 设置设置用户计划信息<br/>
     * 
     * @param context
     * @param table
     * @return
     */
    public static boolean setSportTargetTable(Context context,
            SportTargetTable table) {
        // Same insert-or-update rule as the other setters. The result is false for a null table or
        // when the write throws.
        boolean ok = false;

        if (null == table) {
            LogUtil.error(TAG, new String[] {"setSportTargetTable()"
                    + " return with table=null!"});
        } else {
            try {
                SportTargetDb dbSport = new SportTargetDb(context);
                if (table.rowId < 0) {
                    dbSport.insert(table);
                } else {
                    dbSport.update(table);
                }
                ok = true;
            } catch (Exception e) {
                LogUtil.error(true, TAG, new String[] {"setSportTargetTable() Exception="
                        + e.getMessage()});
            }
        }
        return ok;
    }

    /**
     * 更新用户计划信息，保留了其他字段<br/>
     * 
     * @param context
     * @param table
     * @return
     */
    public static boolean updateSportTargetTable(Context context,
            SportTargetTable table) {
        boolean ok = false;
        LogUtil.info(TAG, new String[] {"updateSportTargetTable() table="
                + table});
        if (null == table) {
            LogUtil.error(TAG, new String[] {"updateSportTargetTable()"
                    + " return with table=null!"});
        } else {
            // Only targetType and targetSteps are taken from the argument. targetCalorie and
            // targetDistance keep the stored or default values. The row written is the current
            // user's, whatever table.userId holds.
            SportTargetTable dbtable = getSportTargetTable(context,
                    getUserIDFromDB(context));
            dbtable.targetType = table.targetType;
            dbtable.targetSteps = table.targetSteps;
            try {
                SportTargetDb dbSport = new SportTargetDb(context);
                if (dbtable.rowId < 0) {
                    dbSport.insert(dbtable);
                } else {
                    dbSport.update(dbtable);
                }
                ok = true;
            } catch (Exception e) {
                LogUtil.error(true, TAG, new String[] {"updateSportTargetTable() Exception="
                        + e.getMessage()});
            }
        }
        return ok;
    }

    /**
     * 获取用户提醒信息<br/>
     * 
     * @param context
     * @param strUserID
     * @return
     */
    public static RemindTable getRemindTable(Context context, String strUserID) {
        // As with the other getters, a failing query gives the default row. table is therefore
        // non-null by the time it is logged below.
        RemindTable table = null;
        try {
            table = (new RemindDb(context)).query(strUserID);
        } catch (Exception e) {
            LogUtil.error(true, TAG, new String[] {"getRemindTable() Exception="
                    + e.getMessage()});
        }

        if (null == table) {
            LogUtil.info(TAG, new String[] {"getRemindTable()"
                    + " DB do not contain, so we use default value"});
            table = new RemindTable();
            table.rowId = -1;
            table.userId = strUserID;
            // Times are "HH:mm" strings; getActivityData and getRemindAndAlarmInfo strip the colon before
            // parsing.
            table.startTime = "08:00";
            table.endTime = "20:00";
            table.interval = 60;
            // 一周七天全部提醒
            table.repeatDays = 127;
            table.enabled = true;
        }
        LogUtil.info(true, TAG, new String[] {"getRemindTable() table() = "
                + table.toString()});
        TableDb.syncAliases(table);
        return table;
    }

    /**
     * 设置用户提醒信息<br/>
     * 
     * @param context
     * @param table
     * @return
     */
    public static boolean setRemindTable(Context context, RemindTable table) {
        // Negative rowId inserts and any other value updates. true means no exception was thrown.
        boolean ok = false;

        if (null == table) {
            LogUtil.error(TAG, new String[] {"setRemindTable() return with table=null!"});
        } else {
            try {
                RemindDb dbRemind = new RemindDb(context);
                if (table.rowId < 0) {
                    dbRemind.insert(table);
                } else {
                    dbRemind.update(table);
                }
                ok = true;
            } catch (Exception e) {
                LogUtil.error(true, TAG, new String[] {"setRemindTable() Exception="
                        + e.getMessage()});
            }
        }
        return ok;
    }

    public static ArrayList<GeminiContactEntry> getGeminiContactTable(
            Context context) {
        // Unlike the single-row getters, this builds no default. The result is null when the query
        // throws, and otherwise whatever queryAll returns.
        ArrayList<GeminiContactEntry> values = null;
        try {
            GeminiContactDb dbGeminiContact = new GeminiContactDb(context);
            values = dbGeminiContact.queryAll();
        } catch (Exception e) {
            LogUtil.error(true, TAG, new String[] {"getGeminiContactTable() Exception="
                    + e.getMessage()});
        }

        if (values != null) {
            LogUtil.info(true, TAG, new String[] {"getGeminiContactTable() table() = "
                    + values});
        }
        return values;
    }

    /**
     * 
     * Description: 插入或更新Gemini 联系人 <br>
     * 
     * @param context
     * @param table
     * @return
     */
    public static boolean insertGeminiContactTable(Context context,
            GeminiContactEntry table) {
        boolean ok = false;
        if (null == table) {
            LogUtil.error(TAG, new String[] {"setGeminiContactTable() return with table=null!"});
        } else {
            try {
                GeminiContactDb dbRemind = new GeminiContactDb(context);
                LogUtil.info(true, TAG, new String[] {"===www====insert or update"
                        + table.getId()});
                // Exactly -1 marks an entry that has not been stored. Any other id goes to update,
                // including other negative values, which differs from the rowId < 0 test the other
                // setters use.
                if (-1 == table.getId()) {
                    dbRemind.insert(table);
                } else {
                    dbRemind.update(table);
                }

                ok = true;
            } catch (Exception e) {
                LogUtil.error(true, TAG, new String[] {"setGeminiContactTable() Exception="
                        + e.getMessage()});
            }
        }
        return ok;
    }

    /**
     * 
     * Description: 删除一条记录 <br>
     * 
     * @param context
     * @param id
     * @return
     */
    public static int deleteGeminiContactTable(Context context, int id) {
        // -1 signals that the delete threw. Otherwise the count from GeminiContactDb.delete is
        // returned unchanged.
        int count = -1;

        try {
            GeminiContactDb dbRemind = new GeminiContactDb(context);
            count = dbRemind.delete(id);
        } catch (Exception e) {
            LogUtil.error(true, TAG, new String[] {"setGeminiContactTable() Exception="
                    + e.getMessage()});
        }

        return count;
    }

    /**
     * 
     * Description: 清空表 <br>
     * 
     * @param context
     * @return
     */
    public static int deleteGeminiContactTableAll(Context context) {
        // As in deleteGeminiContactTable, -1 means the call threw. Otherwise the count from
        // deleteAll is returned.
        int count = -1;

        try {
            GeminiContactDb dbRemind = new GeminiContactDb(context);
            count = dbRemind.deleteAll();
        } catch (Exception e) {
            LogUtil.error(true, TAG, new String[] {"setGeminiContactTable() Exception="
                    + e.getMessage()});
        }

        return count;
    }

    /**
     * 获取智能手环用户
     * 
     * @param context
     * @param strUserID
     * @return
     */
    public static DeviceUserInfo getDeviceUserInfo(Context context, String strUserID) {
        DeviceUserInfo info = new DeviceUserInfo();

        // An empty or null id is replaced by the current user's id, so both lookups below use the
        // same user.
        String strRealUserID = strUserID;
        if (TextUtils.isEmpty(strUserID)) {
            strRealUserID = getUserIDFromDB(context);
        }

        // 获取运动目标
        SportTargetTable targetTable = getSportTargetTable(context,
                strRealUserID);

        // 获取个人信息
        UserInfoTable userInfoTable = getUserInfoTable(context, strRealUserID);

        // Height, birthday, gender and stride lengths are copied straight from the profile row.
        // The weight sent is weightDisplay, not the weight column.
        info.height = userInfoTable.height;
        info.weight = userInfoTable.weightDisplay;
        info.birthday = userInfoTable.birthday;
        info.gender = userInfoTable.gender;
        info.walkLength = userInfoTable.walkLength;
        info.runLength = userInfoTable.runLength;
        info.reserved1 = 0;
        info.reserved2 = 0;
        info.targetType = targetTable.targetType; // 计划类型
        // The step goal is split into two bytes: 10000 is 0x2710, so the high byte is 0x27 (39)
        // and the low byte is 0x10 (16). Only the low 16 bits are carried, which limits the goal
        // to 0–65535.
        info.targetStepsHigh = targetTable.targetSteps >> 8 & 0xFF; // 步数目标高字节
        info.targetStepsLow = targetTable.targetSteps & 0xFF; // 步数目标低字节
        // Set to true even when the goal came from the default row because the user never saved
        // one.
        info.hasSportTarget = true; // 是否有运动目标
        info.reserved3 = 0; // 预留1字节 标志位
        info.reserved4 = 0; // 预留1字节 标志位

        return info;
    }

    /**
     * 智能手环活动提醒数据
     * 
     * @param context
     * @param strUserID
     * @return
     */
    public static ActivityData getActivityData(Context context, String strUserID) {

        ActivityData activityData = new ActivityData();
        String strRealUserID = strUserID;
        if (TextUtils.isEmpty(strUserID)) {
            strRealUserID = getUserIDFromDB(context);
        }

        // 获取用户提醒信息。
        RemindTable remindTable = getRemindTable(context, strRealUserID);
        // Built from the reminder row alone, stored or default. The enabled flag, interval and
        // repeat days are copied as stored.
        int startDate = DateUtil.parseDate((remindTable.startTime)
                .replace(":", ""));
        int endDate = DateUtil.parseDate((remindTable.endTime).replace(":", ""));

        activityData.setStartTime(startDate);

        activityData.setEndTime(endDate);
        activityData.setEnabled(remindTable.enabled);
        activityData.setInterval(remindTable.interval);
        activityData.setRepeatDays(remindTable.repeatDays);
        return activityData;
    }

    /**
     * 
     * 获取智能手环用户的提醒和闹钟信息
     * 
     * @param context
     * @param strUserID
     * @return
     */
    public static ProgressHelper getRemindAndAlarmInfo(Context context, String strUserID) {
        ProgressHelper info2 = new ProgressHelper();
        String strRealUserID = strUserID;
        if (TextUtils.isEmpty(strUserID)) {
            strRealUserID = getUserIDFromDB(context);
        }

        // 获取用户提醒信息。
        RemindTable remindTable = getRemindTable(context, strRealUserID);
        // 用户闹钟。
        AlarmClockTable alarmClockTable = getAlarmClockTable(context,
                strRealUserID);
        // Same reminder conversion as getActivityData, so both payloads agree for the same user.
        int startDate = DateUtil.parseDate((remindTable.startTime)
                .replace(":", ""));
        int endDate = DateUtil.parseDate((remindTable.endTime).replace(":", ""));
        info2.remindStartTime = startDate; // 提醒开始
        info2.remindEndTime = endDate; // 提醒结束
        info2.remindInterval = remindTable.interval; // 提醒间隔
        info2.remindRepeatDays = remindTable.repeatDays; // 提醒重复天

        info2.remindEnabled = remindTable.enabled; // 提醒使能标志
        // The hhmm integer is split by integer division: a stored 730 gives hour 7 and minute 30.
        info2.alarmHour = alarmClockTable.time / 100; // 闹钟小时
        info2.alarmMinute = alarmClockTable.time % 100; // 闹钟分钟
        info2.alarmSnoozeMinutes = alarmClockTable.snoozeMinutes; // 闹钟的重复时间。
        // Only a stored value of exactly 1 counts as snooze enabled. 0 or any other value gives
        // false.
        info2.alarmSnoozeEnabled = (1 == alarmClockTable.snoozeEnabled) ? true : false; // 重复标志
        info2.alarmRepeatDays = alarmClockTable.repeatDays; // 闹钟重复天数
        info2.alarmEnabled = alarmClockTable.enabled; // 闹钟使能
        info2.reserved1 = 0; // 保留
        // 保留
        info2.reserved2 = 0;

        return info2;
    }

    /**
     * 删除 失败清除指令 ，clearcommandsretry
     * 
     * @param context
     * @param clearCommandFailedTable
     */
    public static void deletClearCommandFailedTable(Context context,
            ClearCommandFailedTable clearCommandFailedTable) {
        // The row id is read inside the try, so a null argument is caught and logged like a
        // database error. numDeleted then stays -1 in the log line below.
        int numDeleted = -1;
        try {
            ClearCommandFailedDb db = new ClearCommandFailedDb(context);
            numDeleted = db.delete(clearCommandFailedTable.rowId);
        } catch (Exception e) {
            LogUtil.error(true, TAG, new String[] {"deletClearCommandFailedTable() Exception="
                    + e.getMessage()});
        }
        LogUtil.info(TAG, new String[] {"deletClearCommandFailedTable() deleteLine ="
                + numDeleted});
    }

    /**
     * 获取 失败清除指令 ，clearcommandsretry
     * 
     * @param context
     * @param strUserID
     * @return
     */
    public static ClearCommandFailedTable getClearCommandFailedTable(
            Context context, String strUserID) {
        // No default row here. null means either no pending entry or a failed query, and callers
        // have to handle both.
        ClearCommandFailedTable table = null;
        try {
            table = (new ClearCommandFailedDb(context))
                    .query(strUserID);
        } catch (Exception e) {
            LogUtil.error(true, TAG, new String[] {"getClearCommandFailedTable() Exception="
                    + e.getMessage()});
        }
        LogUtil.info(TAG, new String[] {"getClearCommandFailedTable() leave="
                + table});
        return table;
    }

    /**
     * 保存 失败清除指令 ，clearcommandsretry
     * 
     * @param context
     * @param table
     *            清除设备数据失败指令表
     * @return
     */
    public static boolean setClearCommandFailedTable(Context context,
            ClearCommandFailedTable table) {
        // ok becomes true only after insert or update returned. An exception returns false from
        // the catch before that point.
        boolean ok = false;
        if (null == table) {
            LogUtil.error(TAG, new String[] {"setClearCommandFailedTable() return with table=null!"});
        } else {
            try {
                ClearCommandFailedDb dbClearFailed = new ClearCommandFailedDb(
                        context);
                if (table.rowId < 0) {
                    dbClearFailed.insert(table);
                } else {
                    dbClearFailed.update(table);
                }

            } catch (Exception e) {
                LogUtil.error(true, TAG, new String[] {"setClearCommandFailedTable() Exception="
                        + e.getMessage()});
                return ok;
            }
            ok = true;
            LogUtil.info(TAG, new String[] {"setClearCommandFailedTable() leave="
                    + ok});
        }
        return ok;
    }

    /**
     * Description: Json字符串转UserInfoTable <br>
     * 
     * @param strJson
     * @return
     */
    public static UserInfoTable parseUserInfoTable(String strJson) {
        // Null or empty input returns null before reaching TableDb.syncAliases.
        if (TextUtils.isEmpty(strJson)) {
            LogUtil.error(TAG, new String[] {"parseUserInfoTable() error, strJson is empty"});
            return null;
        }

        JSONObject jsonObject;
        UserInfoTable table = null;
        try {
            jsonObject = new JSONObject(strJson);
            // isNull is true both for a missing key and for JSON null. If any of the five required
            // keys is in either state, the whole object is rejected and null is returned instead
            // of a partial row.
            if (jsonObject.isNull("gender") || jsonObject.isNull("client_set")
                    || jsonObject.isNull("weight")
                    || jsonObject.isNull("height")
                    || jsonObject.isNull("birthday")) {
                LogUtil.error(TAG, new String[] {"parseUserInfoTable() jsonObject.isNull() error!"});
                table = null;
            } else {

                int gender = jsonObject.getInt("gender");
                int clientSet = jsonObject.getInt("client_set");
                int weight = jsonObject.getInt("weight");
                int height = jsonObject.getInt("height");

                // The dashed yyyy-MM-dd form that parseUserInfoJson writes loses every "-" and
                // becomes yyyyMMdd digits before DateUtil.parseDate. The same value fills both
                // birthday and birthdayRaw.
                int birthday = DateUtil.parseDate((jsonObject
                        .getString("birthday")).replaceAll("-", ""));

                int weightDisplay;
                int weightAlt = weight;
                int heightDisplay;
                int heightAlt = 67;

                // client_set decides how the received height and weight are read. With 1,
                // UnitUtil.toHeightCm and toWeightKg produce the display values and the raw values
                // become the alternates. With 0, the raw values are the display values and
                // toHeightInch and toWeightLb derive the alternates. Any other value keeps the raw
                // values for display with the fixed alternates from the initial assignments.
                if (1 == clientSet) {
                    heightDisplay = UnitUtil.toHeightCm(Integer.toString(height));
                    weightDisplay = UnitUtil.toWeightKg(weight);
                    heightAlt = height;
                } else if (0 == clientSet) {
                    heightAlt = UnitUtil.toHeightInch(Integer.toString(height));
                    weightAlt = UnitUtil.toWeightLb(weight);
                    weightDisplay = weight;
                    heightDisplay = height;
                } else {
                    weightDisplay = weight;
                    weightAlt = 132;
                    heightDisplay = height;
                }

                table = new UserInfoTable();
                table.gender = gender;
                table.birthday = birthday;
                table.birthdayRaw = birthday;
                table.clientSet = clientSet;
                table.weightDisplay = weightDisplay;
                table.weightAlt = weightAlt;
                // clientSet doubles as both unit fields, which getUnitType reads: a client_set of
                // 1 later reports UNIT_TYPE_EN (0), and 0 reports UNIT_TYPE_ZH (1).
                table.weightUnit = clientSet;
                table.height = heightDisplay;
                table.weight = heightAlt;
                table.heightUnit = clientSet;
                // Stride lengths are recomputed from the display height, the same way the default
                // profile derives them.
                table.walkLength = Math
                        .round(caculateWalkLength(table.height));
                table.runLength = Math.round(caculateRunLength(table.height));

                // Optional text fields default to "" and are replaced only when the key is present
                // and non-null. The key "descroption" is matched exactly as parseUserInfoJson
                // writes it, so the two stay compatible.
                table.hobby = "";
                if (!jsonObject.isNull("hobby")) {
                    table.hobby = jsonObject.getString("hobby");
                }
                table.description = "";
                if (!jsonObject.isNull("descroption")) {
                    table.description = jsonObject.getString("descroption");
                }
                table.nickname = "";
                if (!jsonObject.isNull("nick")) {
                    table.nickname = jsonObject.getString("nick");
                }
                table.email = "";
                if (!jsonObject.isNull("email")) {
                    table.email = jsonObject.getString("email");
                }
                table.mobile = "";
                if (!jsonObject.isNull("mobilenumber")) {
                    table.mobile = jsonObject.getString("mobilenumber");
                }
                table.location = "";
                if (!jsonObject.isNull("location")) {
                    table.location = jsonObject.getString("location");
                }
                table.portrait = "";
                if (!jsonObject.isNull("portrait")) {
                    table.portrait = jsonObject.getString("portrait");
                }

                // jsonUserId stays "" when the object carries no id, and the table's userId is not
                // set from the JSON at all.
                table.jsonUserId = "";
                if (!jsonObject.isNull("id")) {
                    table.jsonUserId = jsonObject.getString("id");
                }
            }
        } catch (JSONException e) {
            // A required key whose value cannot be read as an int, such as non-numeric text,
            // throws JSONException, and the result is null.
            LogUtil.error(true, TAG, new String[] {"JSONException e=" + e.getMessage()});
            table = null;
        }
        TableDb.syncAliases(table);
        return table;
    }

    /**
     * Description: UserInfoTable转JsonObject <br>
     * 
     * @param table
     * @return
     */
    public static JSONObject parseUserInfoJson(UserInfoTable table) {
        // The result is null for a null table or when any put throws. Otherwise the object holds
        // the keys parseUserInfoTable reads, except id, which is not written.
        JSONObject jsonObject = null;

        if (table != null) {
            jsonObject = new JSONObject();
            try {
                // 出生日期，年龄等
                jsonObject.put("gender", table.gender);
                jsonObject.put("client_set", table.clientSet);
                // The weight key takes weightDisplay, the same field getDeviceUserInfo and
                // getUserInfo send.
                jsonObject.put("weight", table.weightDisplay);
                jsonObject.put("height", table.height);

                // The birthday is unpacked from packed yyyyMMdd digits. / 10000 keeps the year, (%
                // 10000) / 100 the month and % 100 the day: 12345678 would split into 1234, 56 and
                // 78.
                int year = table.birthday / 10000;
                int month = (table.birthday % 10000) / 100;
                int day = table.birthday % 100;
                jsonObject.put("birthday",
                        DateUtil.formatDate(year, month, day, "yyyy-MM-dd"));

                // nickName
                if (null != table.nickname) {
                    jsonObject.put("nick", table.nickname);
                }
                // E-Mail
                if (null != table.email) {
                    jsonObject.put("email", table.email);
                }
                // Telephone
                if (null != table.mobile) {
                    jsonObject.put("mobilenumber", table.mobile);
                }
                // location
                if (null != table.location) {
                    jsonObject.put("location", table.location);
                }
                // hobby
                if (null != table.hobby) {
                    jsonObject.put("hobby", table.hobby);
                }
                // description
                if (null != table.description) {
                    jsonObject.put("descroption", table.description);
                }
                // portrait
                if (null != table.portrait) {
                    jsonObject.put("portrait", table.portrait);
                }
            } catch (Exception e) {
                LogUtil.info(true, TAG, new String[] {"parseUserInfoJson() Exception="
                        + e.getMessage()});
                jsonObject = null;
            }
        }

        return jsonObject;
    }

    /**
     * 根据 身高 得到步长。
     * 
     * @param height
     *            身高。
     * @return 步长。
     */
    public static float caculateWalkLength(int height) {
        // Linear factor on height, in whatever unit height is stored. 180 gives 75.6, which
        // callers round to 76.
        return height * 0.42f;
    }

    /**
     * 根据 身高 得到跑步步长。
     * 
     * @param height
     *            身高。
     * @return 跑步步长。
     */
    public static float caculateRunLength(int height) {
        // 180 gives 149.4, which callers round to 149.
        return height * 0.83f;
    }

    /**
     * 智能手环显示的界面第一个圆（计划信息）<br/>
     * 
     * @param context
     * @param strUserID
     * @return
     */
    public static ArrayList<HealthGoal> gethealthGoalListB2(Context context,
            String strUserID) {
        // strUserID is not used. The empty id makes getSportTargetTable resolve the current user.
        // The list always holds one goal of type 1 carrying all three stored targets.
        String userId = "";
        SportTargetTable sportTargetTable = getSportTargetTable(context, userId);
        ArrayList<HealthGoal> list = new ArrayList<HealthGoal>();
        HealthGoal healthGoal = new HealthGoal();
        healthGoal.setGoalType(1);
        healthGoal.setSportType(sportTargetTable.targetType);
        healthGoal.setTargetSteps(sportTargetTable.targetSteps);
        healthGoal.setTargetCalorie(sportTargetTable.targetCalorie);
        healthGoal.setTargetDistance(sportTargetTable.targetDistance);
        LogUtil.info(TAG, new String[] {"setSportGoalWearable() EntertargetTable.targetDistance=="
                + sportTargetTable.targetDistance});
        list.add(healthGoal);
        return list;
    }

    /**
     * 智能手环显示的界面第二个圆(二级界面)个人信息
     * 
     * @param context
     * @param strUserID
     * @return
     */
    public static UserInfoData getsetUserInfoDataB2(Context context,
            String strUserID) {
        // strUserID is not used: the current user is always looked up. Reading through
        // getDeviceUserInfo means the weight comes from weightDisplay.
        String strRealUserID = getUserIDFromDB(context);

        DeviceUserInfo userInfo = getDeviceUserInfo(context, strRealUserID);
        UserInfoData userInfoData = new UserInfoData();
        userInfoData.setBirthday(DateUtil.formatDate(userInfo.birthday));
        // A stored gender of 0 is sent as 2. Every other value, including the default 1, is sent
        // as 1.
        if (0 == userInfo.gender) {
            userInfoData.setGender(2);
        } else {
            userInfoData.setGender(1);
        }
        userInfoData.setHeight(userInfo.height);
        userInfoData.setRunStepLength(userInfo.runLength);
        userInfoData.setWalkStepLength(userInfo.walkLength);
        userInfoData.setWeight(userInfo.weight);

        return userInfoData;
    }

    /**
     * 智能手环 显示的界面第三个圆(活动提醒)智能闹钟
     * 
     * @param context
     * @param strUserID
     * @return
     */
    public static ArrayList<SmartAlarm> getSmartAlarmListB2(Context context,
            String strUserID) {
        // The empty id makes getRemindAndAlarmInfo resolve the current user. The list always holds exactly
        // one alarm.
        String strRealUserID = "";
        ProgressHelper userInfo2 = getRemindAndAlarmInfo(context, strRealUserID);
        ArrayList<SmartAlarm> smartAlarmList = new ArrayList<SmartAlarm>();
        SmartAlarm smartAlarm = new SmartAlarm();
        if (null != userInfo2 && null != smartAlarm) {
            smartAlarm.setSnoozeMinutes(userInfo2.alarmSnoozeMinutes);
            smartAlarm.setRepeatDays(userInfo2.alarmRepeatDays);
            // The vibrate flag follows the alarm's enabled flag.
            smartAlarm.setVibrate(userInfo2.alarmEnabled);
            smartAlarm.setAlarmType(1);
            // Hour and minute are packed back into hhmm: 7 and 30 become 730, the same encoding
            // the alarm table stores.
            int time = userInfo2.alarmHour * 100;
            smartAlarm.setTime(time + userInfo2.alarmMinute);

            smartAlarmList.add(smartAlarm);

        }

        return smartAlarmList;
    }

    /**
     * 获取当前登录的用户ID<br/>
     * 
     * @param context
     * @return
     */
    public static String getUserIDFromDB(Context context) {
        // "default_userid" is returned for a null context, a missing UserIdDb row or a failed
        // query. None of these cases sets mUserID, so the next call tries the database again.
        String userid = "default_userid";
        if (null == context) {
            LogUtil.error(true, TAG, new String[] {"getUserIDFromDB() context=null so return default UserID"});
            userid = "default_userid";
            LogUtil.info(true, TAG, new String[] {"getUserIDFromDB() context=null so return default="
                    + userid});
        } else if (null != mUserID) {
            LogUtil.error(true, TAG, new String[] {"getUserIDFromDB() mUserID=" + mUserID});
            userid = mUserID;
        } else {
            try {
                UserIdDb dbUserID = new UserIdDb(context);
                UserIdTable table = dbUserID.query();
                // With no row yet, createTable is called so the store exists for resetUserIDFromDB
                // to write into, and the fallback id is returned.
                if (null == table) {
                    LogUtil.info(true, TAG, new String[] {"getUserIDFromDB() initUseridDB()"});
                    dbUserID.createTable();
                    LogUtil.info(true, TAG, new String[] {"getUserIDFromDB(default)=" + "default_userid"});
                } else {
                    userid = table.userId;
                    LogUtil.info(true, TAG, new String[] {"getUserIDFromDB(ok)=" + userid});
                    // Only an id actually read from the database is cached.
                    mUserID = userid;
                }
            } catch (Exception e) {
                LogUtil.error(true, TAG, new String[] {"initUseridDB() Exception="
                        + e.getMessage()});
                LogUtil.info(true, TAG, new String[] {"getUserIDFromDB(error)=" + userid});
            }
        }
        return userid;
    }

    /**
     * 初始化用户ID数据库<br/>
     * 
     * @param context
     * @return
     */
    public static boolean initUseridDB(Context context) {
        // true only when createTable returned without throwing. A null context returns false
        // without touching the database.
        boolean ok = false;
        LogUtil.info(TAG, new String[] {"initUseridDB() enter"});
        if (null == context) {
            LogUtil.error(TAG, new String[] {"initUseridDB() parameters is null"});
        } else {
            try {
                UserIdDb db = new UserIdDb(context);
                db.createTable();
                ok = true;
                LogUtil.info(TAG, new String[] {"initUseridDB() ok"});
            } catch (Exception e) {
                LogUtil.error(true, TAG, new String[] {"initUseridDB() Exception="
                        + e.getMessage()});
                LogUtil.error(TAG, new String[] {"initUseridDB() error"});
            }
        }
        return ok;
    }

    /**
     * 初始化 登录信息<br/>
     * 
     * @param context
     * @return
     */
    public static boolean initLoginInfo(Context context) {
        // Makes sure a logged-out login row exists for "default_userid", with empty tokens and
        // tokenExpire -1. The result is true whenever no exception occurs, even if the insert
        // reported -1, which is only logged.
        boolean ok = false;
        LogUtil.info(TAG, new String[] {"initLoginInfo() enter"});
        if (null == context) {
            LogUtil.error(TAG, new String[] {"initLoginInfo() parameters is null"});
        } else {
            try {
                UserConfigTable userConfigTable;
                UserConfigDao userConfigDb = new UserConfigDao(context);
                userConfigTable = userConfigDb.query("default_userid");
                if (null == userConfigTable) {
                    userConfigTable = new UserConfigTable();
                    userConfigTable.rowId = -1;
                    userConfigTable.loggedIn = false;
                    userConfigTable.userId = "default_userid";
                    userConfigTable.accessToken = "";
                    userConfigTable.tokenExpire = -1;
                    userConfigTable.refreshToken = "";
                    userConfigTable.secretKey = "";
                    userConfigTable.serviceToken = "";

                    boolean inserted;
                    // An insert result of -1 is treated as failure.
                    if (-1 == userConfigDb.insert(userConfigTable)) {
                        LogUtil.error(TAG, new String[] {"initLoginInfo() UserConfigDB.insert(default)=false"});
                        inserted = false;
                    } else {
                        inserted = true;
                    }
                    LogUtil.info(TAG, new String[] {"initLoginInfo() UserConfigDB.insert(default)=" + inserted});
                } else {
                    LogUtil.info(TAG, new String[] {"initLoginInfo() exist userid=" + "default_userid"});
                }
                LogUtil.info(TAG, new String[] {"initLoginInfo() leave with true"});
                ok = true;
            } catch (Exception e) {
                LogUtil.error(true, TAG, new String[] {"initLoginInfo() Exception=" + e.getMessage()});
                LogUtil.error(TAG, new String[] {"initLoginInfo() return with false"});
            }
        }
        return ok;
    }

    /**
     * Reads the current user's profile, or the default profile, whose units are both 0. Both units
     * 0 gives UNIT_TYPE_ZH (1), both 1 gives UNIT_TYPE_EN (0), and any mix also gives 1.
     */
    public static int getUnitType(Context ctx) {
        UserInfoTable table = getUserInfoTable(ctx, getUserIDFromDB(ctx));

        int unitType = UNIT_TYPE_DEFAULT;
        if (table.heightUnit == 0 && table.weightUnit == 0) {
            unitType = UNIT_TYPE_ZH;
        } else if (1 == table.heightUnit && 1 == table.weightUnit) {
            unitType = UNIT_TYPE_EN;
        } else {
            unitType = UNIT_TYPE_ZH;
        }

        LogUtil.info(TAG, new String[] { "getUnitType: value = " + unitType });

        return unitType;
    }

    /**
     * Queries SportTargetDb directly, so unlike getSportTargetTable there is no default: a user
     * with no row gets no goal extras. Exceptions from the query are not caught here.
     */
    public static void setTarget(String sUserID, Intent extras, Context ctx) {
        SportTargetDb sportTargetDb = new SportTargetDb(ctx);
        SportTargetTable sportTargetTable = sportTargetDb.query(sUserID);

        if (sportTargetTable != null) {
            LogUtil.info(TAG, new String[] { "setTargetsportTargetTable = "
                    + sportTargetTable });
            extras.putExtra(APPWIDGETBASE_KEY_GOAL, sportTargetTable.targetSteps);
            extras.putExtra(APPWIDGETBASE_KEY_GOAL_CALORIE, sportTargetTable.targetCalorie);
        }
    }

    /**
     * Copies the device sport row for the given user and date key into the widget extras. A
     * missing row adds nothing, not even the unit type. Exceptions from the query reach the
     * caller.
     */
    public static void setDevice(String sDate, String sUserID, Intent extras, Context ctx) {
        DeviceSportDatasDao deviceSportDb = new DeviceSportDatasDao(ctx);
        SportData sportDatasTable2 = deviceSportDb.query(sUserID, sDate);

        if (sportDatasTable2 != null) {
            LogUtil.info(TAG, new String[] { "setDevicesportDatasTable2 = "
                    + sportDatasTable2 });
            extras.putExtra(APPWIDGETBASE_KEY_STEPS, sportDatasTable2.steps);
            extras.putExtra(APPWIDGETBASE_KEY_CALORIE, sportDatasTable2.calorie);
            extras.putExtra(APPWIDGETBASE_KEY_DISTANCE,
                    sportDatasTable2.distance);
            extras.putExtra(APPWIDGETBASE_KEY_UNIT_TYPE, getUnitType(ctx));
        }
    }

    /**
     * Same keys as setDevice, filled from MobileSportDatasDao. If a caller uses both, the one
     * called second overwrites the shared keys.
     */
    public static void setMobile(String sDate, String sUserID, Intent extras, Context ctx) {
        MobileSportDatasDao mobileSportDb = new MobileSportDatasDao(ctx);
        SportData sportDatasTable2 = mobileSportDb.query(sUserID, sDate);

        if (sportDatasTable2 != null) {
            LogUtil.info(TAG, new String[] { "setMobilesportDatasTable2 = "
                    + sportDatasTable2 });
            extras.putExtra(APPWIDGETBASE_KEY_STEPS, sportDatasTable2.steps);
            extras.putExtra(APPWIDGETBASE_KEY_CALORIE, sportDatasTable2.calorie);
            extras.putExtra(APPWIDGETBASE_KEY_DISTANCE,
                    sportDatasTable2.distance);
            extras.putExtra(APPWIDGETBASE_KEY_UNIT_TYPE, getUnitType(ctx));
        }
    }

    /**
     * 保存当前登录的用户ID<br/>
     * 
     * @param context
     * @param strUserID
     */
    public static void resetUserIDFromDB(Context context, String strUserID) {
        LogUtil.info(TAG, new String[] {"resetUserIDFromDB(" + strUserID + ") enter"});
        // A null or empty id falls back to "default_userid", the same id getUserIDFromDB uses when
        // no row exists.
        String userid = strUserID;

        if (TextUtils.isEmpty(strUserID)) {
            userid = "default_userid";
        }

        // The stored row and the caches of the user id and the user's login row follow the new user.
        try {
            UserIdDb dbUser = new UserIdDb(context);
            // 先查询已保存的userid
            UserIdTable table = dbUser.query();
            // UserIdDb holds a single row: it is inserted on the first switch and updated on every
            // later one.
            if (null == table) {
                table = new UserIdTable();
                table.rowId = -1;
                table.userId = userid;
                LogUtil.info(TAG, new String[] {"resetUserIDFromDB() --insert"});
                dbUser.insert(table);
            } else {
                table.userId = userid;
                LogUtil.info(TAG, new String[] {"resetUserIDFromDB() --update"});
                dbUser.update(table);
            }
            // The caches change only after the write succeeded. If the write throws, mUserID and
            // mUserConfigTable keep the previous user.
            mUserID = userid;
            mUserConfigTable = null;
            LogUtil.info(TAG, new String[] {"resetUserIDFromDB() leave ok"});
        } catch (Exception e) {
            LogUtil.error(true, TAG, new String[] {"resetUserIDFromDB() Exception="
                    + e.getMessage()});
            LogUtil.info(TAG, new String[] {"resetUserIDFromDB(error)"});
        }
    }

    /**
     * 获取当前用户的登录状态<br/>
     * 
     * @param context
     * @return
     */
    public static boolean getLoginState(Context context) {
        // false for a null context or when the current user has no login row; otherwise the
        // loggedIn flag. Because getUserConfigTable may return its cached row, a loggedIn value
        // written elsewhere is seen only after that cache is replaced or cleared.
        boolean state = false;
        if (null == context) {
            LogUtil.info(true, TAG, new String[] {"getLoginState() context is null, return false"});
        } else {
            String strUserID = getUserIDFromDB(context);
            LogUtil.info(true, TAG, new String[] {"===getUserIDFromDB(context)"
                    + strUserID});
            UserConfigTable configTable = getUserConfigTable(context,
                    strUserID);
            LogUtil.info(true, TAG, new String[] {"===userConfigTable"
                    + configTable});
            if (null != configTable) {
                state = configTable.loggedIn;
            }
            LogUtil.info(context, TAG, new String[] {"getLoginState()=" + state});
        }
        return state;
    }

    /**
     * 查询 用户登录信息<br/>
     * 
     * @param context
     * @param strUserID
     * @return
     */
    public static UserConfigTable getUserConfigTable(Context context,
            String strUserID) {
        LogUtil.info(true, TAG, new String[] {"getUserConfigTable() enter strUserID="
                + strUserID + ", context=" + context});
        UserConfigTable table = null;
        // A null context or empty id returns null without reading or changing the cache.
        if (null == context || TextUtils.isEmpty(strUserID)) {
            LogUtil.error(true, TAG, new String[] {"getUserConfigTable() parameters is null"});
        } else if (null != mUserConfigTable) {
            table = mUserConfigTable;
            LogUtil.info(context, TAG, new String[] { "getUserConfigTable() mUserConfigTable ="
                    + table.toString() });

        } else {
            try {
                UserConfigDao userconfigDb = new UserConfigDao(context);
                table = userconfigDb.query(strUserID);
                LogUtil.error(true, TAG, new String[] {"getUserConfigTable() userConfigTable="
                        + table});
                // The query result is cached even when it is null. A null cache means the next
                // call queries again.
                mUserConfigTable = table;
            } catch (Exception e) {
                LogUtil.error(true, TAG, new String[] {"getUserConfigTable() Exception="
                        + e.getMessage()});
                table = null;
                LogUtil.info(true, TAG, new String[] {"getUserConfigTable() leave with null!"});
            }
        }
        return table;
    }

    /**
     * 设置云存储开关<br/>
     * 
     * @param cr
     * @param couldType
     */
    public static void setCloudSwitch(ContentResolver cr, int couldType) {
        // Unlike the other settings writers, this takes a ContentResolver and does no null check.
        // The int is stored as its decimal string.
        LogUtil.info(true, TAG, new String[] { "setCloudSwitch,couldType=" + couldType });
        SettingsUtil.putString(cr,
                "bx_cloud_switch_value",
                String.valueOf(couldType));
    }

    /**
     * 设置设备时间格式<br/>
     * 
     * @param format
     */
    public static void setDeviceTimeFormat(Context ctx, String format) {
        // The value is logged before the null check, and a null context skips the write.
        LogUtil.info(true, TAG, new String[] { "setDeviceTimeFormat,format=", format });
        if (ctx == null) {
            LogUtil.info(true, TAG, new String[] { "setDeviceTimeFormat,context is null" });
            return;
        }
        SettingsUtil.putString(ctx.getContentResolver(),
                "device_time_format",
                format);
    }

    /**
     * 获取设备时间格式<br/>
     * 
     * @return
     */
    public static String getDeviceTimeFormat(Context ctx) {
        // "" for a null context. Otherwise the string SettingsUtil returns for the key, unchanged.
        if (ctx == null) {
            LogUtil.info(true, TAG, new String[] { "getDeviceTimeFormat,context is null" });
            return "";
        }
        String ret = SettingsUtil.getString(ctx.getContentResolver(),
                "device_time_format");
        LogUtil.info(true, TAG, new String[] { "getDeviceTimeFormat,format=", ret });
        return ret;
    }

    /**
     * 设置设备语言<br/>
     * 
     * @param language
     */
    public static void setDeviceLanguageType(Context ctx, String language) {
        // Stored as given under its own key. A null context skips the write.
        LogUtil.info(true, TAG, new String[] { "setDeviceLanguageType,language=", language });
        if (ctx == null) {
            LogUtil.info(true, TAG, new String[] { "setDeviceLanguageType,context is null" });
            return;
        }
        SettingsUtil.putString(ctx.getContentResolver(),
                "device_language_type",
                language);
    }

    /**
     * 获取设备语言格式<br/>
     * 
     * @return
     */
    public static String getDeviceLanguageType(Context ctx) {
        // "" for a null context. Otherwise the stored language string as SettingsUtil returns it.
        if (ctx == null) {
            LogUtil.info(true, TAG, new String[] { "getDeviceLanguageType,context is null" });
            return "";
        }
        String ret = SettingsUtil.getString(ctx.getContentResolver(),
                "device_language_type");
        LogUtil.info(true, TAG, new String[] { "getDeviceLanguageType,language=", ret });
        return ret;
    }

    /**
     * 设置当前设备数据同步状态,true表示第一次, false表示非第一次<br/>
     * 
     * @param isFirst
     *            当前同步数据是不是第一次
     */
    public static void setFirstSyncStatus(Context ctx, boolean isFirst) {
        // Stored as the string "true" or "false", which getFirstSyncStatus parses back.
        LogUtil.info(true, TAG, new String[] { "setFirstSyncStatus,isFirst=" + isFirst });
        if (ctx == null) {
            LogUtil.info(true, TAG, new String[] { "setFirstSyncStatus,context is null" });
            return;
        }
        SettingsUtil.putString(ctx.getContentResolver(),
                "first_sync_data",
                String.valueOf(isFirst));
    }

    /**
     * 获取当前设备数据同步状态<br/>
     * 
     * @return true表示第一次 , false表示非第一次
     */
    public static boolean getFirstSyncStatus(Context ctx) {
        // true for a null context or an empty or missing value, so a device is treated as syncing
        // for the first time until the flag is written. Otherwise Boolean.parseBoolean decides, so
        // only "true" in any letter case yields true.
        if (ctx == null) {
            LogUtil.info(true, TAG, new String[] { "getFirstSyncStatus,context is null" });
            return true;
        }
        String ret = SettingsUtil.getString(ctx.getContentResolver(),
                "first_sync_data");
        LogUtil.info(true, TAG, new String[] { "getFirstSyncStatus,isFirst=" + ret });
        if (!TextUtils.isEmpty(ret)) {
            return Boolean.parseBoolean(ret);
        }
        return true;
    }

    /**
     * 设置当前选定的设备类型<br/>
     * 
     * @param type
     *            设备类型
     */
    public static void setSelectDeviceType(Context ctx, int type) {
        // The int is stored as text. getSelectDeviceType returns that text rather than an int, so
        // callers parse it themselves.
        LogUtil.info(true, TAG, new String[] { "setSelectDeviceType,type=" + type });
        if (ctx == null) {
            LogUtil.info(true, TAG, new String[] { "setSelectDeviceType,context is null" });
            return;
        }
        SettingsUtil.putString(ctx.getContentResolver(),
                "selected_device_type",
                String.valueOf(type));
    }

    /**
     * 获取当前选定的设备类型<br/>
     * 
     * @return 设备类型
     */
    public static String getSelectDeviceType(Context ctx) {
        // "" for a null context. Otherwise the stored text as SettingsUtil returns it.
        if (ctx == null) {
            LogUtil.info(true, TAG, new String[] { "getSelectDeviceType,context is null" });
            return "";
        }
        String type = SettingsUtil.getString(ctx.getContentResolver(),
                "selected_device_type");
        LogUtil.info(true, TAG, new String[] { "getSelectDeviceType,type=" + type });
        return type;
    }

    /**
     * 设置当前设备固件版本<br/>
     * 
     * @param version
     *            固件版本
     */
    public static void setFirmwareVersion(Context ctx, String version) {
        // Stored as given. A null context skips the write after logging.
        LogUtil.info(true, TAG, new String[] { "setFirmwareVersion,version=" + version });
        if (ctx == null) {
            LogUtil.info(true, TAG, new String[] { "setFirmwareVersion,context is null" });
            return;
        }
        SettingsUtil.putString(ctx.getContentResolver(),
                "device_firmware_version",
                version);
    }

    /**
     * 获取当前设备固件版本<br/>
     * 
     * @return
     */
    public static String getFirmwareVersion(Context ctx) {
        // "" for a null context. Otherwise the stored version string.
        if (ctx == null) {
            LogUtil.info(true, TAG, new String[] { "getFirmwareVersion,context is null" });
            return "";
        }
        String version = SettingsUtil.getString(ctx.getContentResolver(),
                "device_firmware_version");
        LogUtil.info(true, TAG, new String[] { "getFirmwareVersion,version=" + version });
        return version;
    }

    /**
     * 获取国家/地区<br/>
     * 
     * @return
     */
    public static String getCountryFromDB(Context context) {
        // "" for a null context, a missing row or a failed query. The single CountryDb row also
        // holds the verification values written by saveVerify.
        String strCountry = "";
        if (null == context) {
            LogUtil.error(context, TAG, new String[] {"getCountryFromDB() context is null, return false"});
            strCountry = "";
        } else {
            try {
                CountryTable table = null;
                CountryDb dbCountry = new CountryDb(context);
                table = dbCountry.query();
                if (null != table) {
                    strCountry = table.country;
                }
            } catch (Exception e) {
                LogUtil.error(true, TAG, new String[] {"getCountryFromDB() Exception="
                        + e.getMessage()});
                strCountry = "";
            }
            LogUtil.info(context, TAG, new String[] {"getCountryFromDB() = " + strCountry});
        }
        return strCountry;
    }

    /**
     * 保存国家/地区<br/>
     * 
     * @return
     */
    public static int setCountryToDB(Context context, String strCountry) {
        // A null context or null country returns -1 without touching the database, while an empty
        // string is stored. Updating modifies the queried row in place, so its other columns, such
        // as the verification values, are kept.
        int ok = -1; // -1 is fail
        LogUtil.info(context, TAG, new String[] { "setCountryToDB(),strCountry=" + strCountry });
        if (null == context) {
            LogUtil.error(TAG, new String[] {"setCountryToDB() context is null, return false"});
        } else if (null == strCountry) {
            LogUtil.error(TAG, new String[] {"setCountryToDB() strCountry is null, return false"});
        } else {
            try {
                CountryTable table = null;
                CountryDb dbCountry = new CountryDb(context);
                table = dbCountry.query();
                if (null == table) {
                    table = new CountryTable();
                    table.country = strCountry;
                    if (-1 == dbCountry.insert(table)) {
                        LogUtil.error(TAG, new String[] {"setCountryToDB() insert failed"});
                        return ok;
                    }
                } else {
                    table.country = strCountry;
                    if (-1 == dbCountry.update(table)) {
                        LogUtil.error(TAG, new String[] {"setCountryToDB() update failed"});
                        return ok;
                    }
                }
                ok = 0; // 0 is ok
            } catch (Exception e) {
                LogUtil.error(true, TAG, new String[] {"setCountryToDB() Exception="
                        + e.getMessage()});
            }
        }
        return ok;
    }

    /**
     * 保存设备IMEI<br/>
     * 
     * @param
     * @return
     */
    public static void setDeviceIMEI(Context context, String imei) {
        // Three cases. If either the stored or the new value is empty, the new value is stored
        // without clearing anything. Equal values change nothing. A different non-empty value is
        // treated as another device: today's data for the current user is cleared before the new
        // value is stored.
        LogUtil.info(TAG, new String[] { "setDeviceIMEI: imei = " + imei });
        String dbImei = DeviceUtil.getImei(context);
        if (TextUtils.isEmpty(dbImei) || TextUtils.isEmpty(imei)) {
            DeviceUtil.setImei(context, imei);
            return;
        } else if (dbImei.equals(imei)) {
            return; // do nothing ... iemi is not changed
        } else {
            // new device not the same as old device
            clearCurrntDayDatas(context);
        }
        DeviceUtil.setImei(context, imei);
    }

    /***
     * 清楚用户数据 清楚当天数据
     * 
     * @param context
     * @return
     */
    public static boolean clearCurrntDayDatas(Context context) {
        boolean isOk = false;
        LogUtil.info(TAG, new String[] { "clearCurrntDayDatas" });
        LogUtil.info(context, TAG, new String[] { "clearCurrntDayDatas" });
        // The current time is formatted as yyyyMMdd with an English locale, so the digits do not
        // depend on the device language. This is the date key every query below uses.
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        String currentDate = sdf.format(new Date(currentTime));

        // 清楚当天客户端计算数据

        SportDataLoader sportDataDb = new SportDataLoader(context);
        // Each store is cleared the same way: query the current user's row for today and delete it
        // by rowId if present. No exception is caught, so a failure stops the remaining deletions
        // and reaches the caller.
        SportTable sportDataTable1 = sportDataDb.query(
                BOneDBUtil.getUserIDFromDB(context), currentDate);
        if (sportDataTable1 != null) {
            sportDataDb.delete(sportDataTable1.rowId);
        }

        SportDataSyncDb sportDataSyncDb = new SportDataSyncDb(context);
        SportTable sportDataTable2 = sportDataSyncDb.query(
                BOneDBUtil.getUserIDFromDB(context), currentDate);
        if (sportDataTable2 != null) {
            sportDataSyncDb.delete(sportDataTable2.rowId);
        }

        // 手环计算数据
        MobileSportDatasDao mobileSportDb = new MobileSportDatasDao(
                context);
        SportData sportDatasTable2 = mobileSportDb.query(
                BOneDBUtil.getUserIDFromDB(context), currentDate);
        if (sportDatasTable2 != null) {
            mobileSportDb.delete(sportDatasTable2.rowId);
        }
        // 手环上报数据
        DeviceSportDatasDao deviceSportDb = new DeviceSportDatasDao(context);
        SportData sportDatasTable = deviceSportDb.query(
                BOneDBUtil.getUserIDFromDB(context), currentDate);
        if (sportDatasTable != null) {
            deviceSportDb.delete(sportDatasTable.rowId);
        }

        // 清楚ActivityData
        ActivityDb activityDb = new ActivityDb(context);
        // Unlike the other steps, this removes every ActivityDb row, not just the current user's
        // rows for today.
        activityDb.deleteAll();
        // 清楚睡眠数据
        HealthRecordDao sleepDb = new HealthRecordDao(context);
        SleepData sleepTable = sleepDb.query(
                BOneDBUtil.getUserIDFromDB(context), currentDate);
        if (sleepTable != null) {
            sleepDb.delete(sleepTable.rowId);
        }
        // 清楚心率数据
        HeartRateDb heartRateDb = new HeartRateDb(context);
        HeartRateTable heartRateTable = heartRateDb.query(
                BOneDBUtil.getUserIDFromDB(context), currentDate);
        if (heartRateTable != null) {
            heartRateDb.delete(heartRateTable.rowId);
        }
        // 重置设备状态

        DeviceUtil.setState(context, 0);

        return isOk;
    }

    /**
     * Null or empty input and any CryptoUtil failure both give "" instead of null or an exception.
     * Callers cannot tell an empty plaintext from a failed encryption.
     */
    public static String encrypt(Context context, String text) {
        try {
            if (!TextUtils.isEmpty(text)) {
                return CryptoUtil.encrypt(context, text);
            }
        } catch (Exception e) {
            LogUtil.error(context, TAG, new String[] {"encrypt() Exception=" + e.getMessage()});
        }
        return "";
    }

    /**
     * Same contract as encrypt. getAccessToken relies on it, so a missing token and an
     * undecryptable one both become "".
     */
    public static String decrypt(Context context, String cipherText) {
        try {
            if (!TextUtils.isEmpty(cipherText)) {
                return CryptoUtil.decrypt(context, cipherText);
            }
        } catch (Exception e) {
            LogUtil.error(context, TAG, new String[] {"decrypt() Exception=" + e.getMessage()});
        }
        return "";
    }

    /**
     * 时间戳防作弊 保存检验数据
     * 
     * @param context
     */
    public static final void saveVerify(Context context) {
        // Writes the three DateUtil verification values into the single CountryDb row, creating
        // the row when absent; the country column is not set here. Exceptions are not caught.
        CountryDb db = new CountryDb(context);
        CountryTable table = db.query();
        if (table == null) {
            table = new CountryTable();
            table.verifyKeyC = DateUtil.getVerifyKeyC(context);
            table.verifyKeyA = DateUtil.getVerifyKeyA(context);
            table.verifyKeyB = DateUtil.getVerifyKeyB(context);
            db.insert(table);
        } else {
            table.verifyKeyC = DateUtil.getVerifyKeyC(context);
            table.verifyKeyA = DateUtil.getVerifyKeyA(context);
            table.verifyKeyB = DateUtil.getVerifyKeyB(context);
            db.update(table);
        }
    }

    /***
     * 时间戳防作弊 检验数据是否合法
     * 
     * @param context
     * @return
     */
    public static boolean verify(Context context) {

        // Only the first pair where both the current and the stored value are non-null is
        // compared, in the order A, then B, then C. If A is present on both sides, a mismatch in A
        // returns false even when B or C would match. No row or no complete pair returns false.
        boolean ok = false;

        CountryDb db = new CountryDb(context);
        CountryTable table = db.query();
        if (table == null) {
            return ok;
        }

        String keyA = DateUtil.getVerifyKeyA(context);

        if (keyA != null && table.verifyKeyA != null) {

            ok = keyA.equals(table.verifyKeyA);

        } else {
            String keyB = DateUtil.getVerifyKeyB(context);

            if (keyB != null && table.verifyKeyB != null) {

                ok = keyB.equals(table.verifyKeyB);

            } else {
                String keyC = DateUtil.getVerifyKeyC(context);
                if (keyC != null && table.verifyKeyC != null) {
                    ok = keyC.equals(table.verifyKeyC);
                }
            }
        }

        return ok;

    }

    // -----------VMALL----------

    public static SportGoal getSportGoal(Context applicationContext) {
        // Returns null for a null context, an empty id or a missing target row. Unlike
        // getSportTargetTable, no default goal is produced.
        SportGoal sportGoal = null;

        if (applicationContext == null) {
            LogUtil.error(true, TAG, new String[] { "getSportGoal, context = null" });
            return null;
        }
        String userID = BOneDBUtil.getUserIDFromDB(applicationContext);
        if (TextUtils.isEmpty(userID)) {
            LogUtil.error(true, TAG, new String[] { "getSportGoal, userID is empty" });
            return null;
        }
        // 查询SportTargetTable
        SportTargetDb sportTargetDb = new SportTargetDb(
                applicationContext);
        SportTargetTable sportTargetTable = sportTargetDb.query(userID);

        if (sportTargetTable == null) {
            LogUtil.error(true, TAG, new String[] { "getSportGoal, sportTargetTable = null" });
            return null;
        }
        sportGoal = new SportGoal();
        sportGoal.goalType = sportTargetTable.targetType;
        LogUtil.info(true, TAG, new String[] { "getSportGoal: targetType = " + sportGoal.goalType });
        // The stored goal kind drives the other value. A step goal of 10000 gives 10000 / 30 = 333
        // calories, and a calorie goal of 333 gives 333 × 30 = 9990 steps, so converting back and
        // forth does not round-trip exactly.
        if (sportGoal.goalType == SPORT_GOAL_IS_STEP) { // steps
            sportGoal.steps = sportTargetTable.targetSteps;
            sportGoal.calories = convertStep2Cal(sportGoal.steps);
        } else if (sportGoal.goalType == SPORT_GOAL_IS_CALORIE) { // calorie
            sportGoal.calories = sportTargetTable.targetCalorie;
            sportGoal.steps = convertCal2Step(sportGoal.calories);
        }
        sportGoal.duration = 480;
        return sportGoal;
    }

    /**
     * Integer division truncates: 59 steps give 1 calorie and 29 give 0.
     */
    private static int convertStep2Cal(int steps) {
        return steps / KCAL_TO_STEP;
    }

    /**
     * The product stays within int for calorie values up to 71582788.
     */
    private static int convertCal2Step(int calories) {
        return calories * KCAL_TO_STEP;
    }

    public static UserProfile2 getUserInfo(Context applicationContext) {
        // A null context is only logged and execution continues. getUserIDFromDB then returns
        // "default_userid", so the profile read is the one for that id. The empty check below
        // catches only an empty id that was stored or cached.
        if (applicationContext == null) {
            LogUtil.error(true, TAG, new String[] { "getUserInfo, context = null" });
        }
        // 获取userID

        String strUserID = getUserIDFromDB(applicationContext);

        if (TextUtils.isEmpty(strUserID)) {
            LogUtil.error(true, TAG, new String[] { "getUserInfo, userID is empty" });
            return null;
        }
        // 获取UserInfoTable
        UserInfoTable userInfoTable = getUserInfoTable(applicationContext,
                strUserID);
        // 转换
        UserProfile2 userProfile2 = new UserProfile2();
        // userId comes from the profile row, which for a default row equals the looked-up id.
        // Weight is taken from weightDisplay, like the device payloads.
        userProfile2.userId = userInfoTable.userId;
        userProfile2.gender = userInfoTable.gender;
        userProfile2.birthday = userInfoTable.birthday;
        userProfile2.portrait = userInfoTable.portrait;
        userProfile2.height = userInfoTable.height;
        userProfile2.heightUnit = userInfoTable.heightUnit;
        userProfile2.weight = userInfoTable.weightDisplay;
        userProfile2.weightUnit = userInfoTable.weightUnit;
        return userProfile2;
    }

    /**
     * The stored access token goes through decrypt, so a null context, a missing login row or a
     * decryption failure all give "".
     */
    public static String getAccessToken(Context context) {
        if (context == null) {
            LogUtil.error(TAG, new String[] { "getAccessToken() context is null" });
            return "";
        }
        String strUserID = getUserIDFromDB(context);
        UserConfigTable table = getUserConfigTable(context, strUserID);
        if (null != table) {
            return decrypt(context, table.accessToken);
        } else {
            return "";
        }
    }

    /**
     * Unlike the access token, the service token is returned as stored, without decryption. It is
     * "" only for a null context or a missing login row.
     */
    public static String getServiceToken(Context context) {
        if (context == null) {
            LogUtil.error(TAG, new String[] { "getServiceToken() context is null" });
            return "";
        }
        String strUserID = getUserIDFromDB(context);
        UserConfigTable table = getUserConfigTable(context, strUserID);
        if (null != table) {
            return table.serviceToken;
        } else {
            return "";
        }
    }

    /**
     * 获取 设备状态数据<br/>
     * 
     * @param context
     * @return MemberDataTable
     */
    public static MemberDataTable getMemberDatasTable(Context context) {
        // Uses getUserIDForCache rather than getUserIDFromDB, so the id comes from AppUserHelper
        // first. null means a missing row or a failed query.
        MemberDataTable table = null;
        String strUserid = getUserIDForCache(context);
        try {
            table = (new MemberDatasDb(context)).query(strUserid);
        } catch (Exception e) {
            LogUtil.error(true, TAG, new String[] { "getMemberDatasTable() Exception=" + e.getMessage() });
        }
        return table;
    }

    /**
     * 设置 设备状态数据<br/>
     * 
     * @param context
     * @param table
     */
    public static boolean setMemberDatasTable(Context context,
            MemberDataTable table) {
        // Reading the current user's row only chooses between insert and update. The passed table
        // is written as given. true unless the write throws.
        boolean rtn = true;

        MemberDataTable tablenew = getMemberDatasTable(context);

        try {
            MemberDatasDb md = new MemberDatasDb(context);
            if (tablenew == null) {
                md.insert(table);
            } else {
                md.update(table);
            }

        } catch (Exception e) {
            LogUtil.error(true, TAG, new String[] { "setMemberDatasTable() Exception=" + e.getMessage() });
            rtn = false;
        }

        return rtn;
    }

    /**
     * 获取缓存的用户ID，没有时从DB查询并缓存
     * 
     * @param context
     */
    public static String getUserIDForCache(Context context) {
        LogUtil.info(TAG, new String[] { "enter  getUserIDForCache  " });
        // AppUserHelper holds the id, and an empty value means it is not set yet. The id is then
        // loaded through getUserIDFromDB, possibly as "default_userid", and stored back so later
        // calls skip the database.
        String userID = AppUserHelper.getUserId();
        if (userID.equals("")) {
            LogUtil.info(TAG, new String[] { "enter  userID.equals is ture  " });
            userID = getUserIDFromDB(context);
            AppUserHelper.setUserId(userID);
        }
        return userID;
    }

    /**
     * 获取检测到的手环固件版本<br/>
     * 
     * @return
     */
    public static String getCheckBandNewVersion(Context ctx) {
        // "" for a null context. Otherwise the version string stored by setCheckBandNewVersion.
        if (ctx == null) {
            LogUtil.info(true, TAG, new String[] { "getCheckBandNewVersion,context is null" });
            return "";
        }
        String version = SettingsUtil.getString(ctx.getContentResolver(),
                "ota_check_band_new_version");
        LogUtil.info(true, TAG, new String[] { "getFirmwareVersion,version=" + version });
        return version;
    }

    /**
     * 保存检测到的手环固件版本<br/>
     * 
     * @param version
     */
    public static void setCheckBandNewVersion(Context ctx,String version) {
        // Stored as given under its own key. A null context skips the write after logging.
        LogUtil.info(true, TAG, new String[] { "setCheckBandNewVersion,version=" + version });
        if (ctx == null) {
            LogUtil.info(true, TAG, new String[] { "setCheckBandNewVersion,context is null" });
            return;
        }
         SettingsUtil.putString(ctx.getContentResolver(),
                "ota_check_band_new_version",
                version);
    }
    
    
    /**
     * 获取检测到的手环new ota file path<br/>
     * 
     * @return
     */
    public static String getOtaFilePath(Context ctx) {
        // "" for a null context. Otherwise the path stored by setOtaFilePath.
        if (ctx == null) {
            LogUtil.info(true, TAG, new String[] { "getOtaFilePath,context is null" });
            return "";
        }
        String filePath = SettingsUtil.getString(ctx.getContentResolver(),
                "ota_file_path");
        LogUtil.info(true, TAG, new String[] { "getOtaFilePath,file path=" + filePath });
        return filePath;
    }

    /**
     * 保存检测到的手环new ota file path<br/>
     * 
     * @param filePath
     */
    public static void setOtaFilePath(Context ctx,String filePath) {
        // Stored as given. A null context skips the write after logging.
        LogUtil.info(true, TAG, new String[] { "setOtaFilePath,file path=" + filePath });
        if (ctx == null) {
            LogUtil.info(true, TAG, new String[] { "setOtaFilePath,context is null" });
            return;
        }
         SettingsUtil.putString(ctx.getContentResolver(),
                "ota_file_path",
                filePath);
    }
    
    /**
     * Deletes the target row by user id. A null context and database exceptions are only logged,
     * so callers get no failure signal.
     */
    public static void deleteSportTargetTable(Context context, String userId) {
        LogUtil.info(true, TAG, new String[] {"enter deleteSportTargetTable"});
        if (null == context) {
            LogUtil.error(true, TAG, new String[] {"deleteSportTargetTable()"
                    + " return with table=null!"});
        } else {
            try {
                SportTargetDb dbSport = new SportTargetDb(context);
                dbSport.delete(userId);
            } catch (Exception e) {
                LogUtil.error(true, TAG, new String[] {"deleteSportTargetTable() Exception="
                        + e});
            }
        }
    }
    

    /**
     * 设置云端用户信息同步开关<br/>
     * 
     * @param isOpen
     */
    public static void setCloudUserInfoIsNotifyOpen(Context ctx, boolean isOpen) {
        // Stored as "true" or "false" and read back by isCloudUserInfoSyncOpen.
        if (ctx == null) {
            LogUtil.info(true, TAG, new String[] { "setCloudUserInfoIsNotifyOpen,context is null" });
            return;
        }
        SettingsUtil.putString(ctx.getContentResolver(),
                "cloud_user_info_sync",
                String.valueOf(isOpen));
    }

    /**
     * 获取云端用户信息同步开关, false when it was never set<br/>
     * 
     * @return
     */
    public static boolean isCloudUserInfoSyncOpen(Context ctx) {
        if (ctx == null) {
            return false;
        }
        // Boolean.parseBoolean returns false for null and for any text other than "true" in any
        // letter case.
        return Boolean.parseBoolean(SettingsUtil.getString(ctx.getContentResolver(),
                "cloud_user_info_sync"));
    }

    /**
     * 设置用户体验改进计划开关<br/>
     * 
     * @param isJoined
     */
    public static void setUserExperience(Context ctx, boolean isJoined) {
        // Stored as "true" or "false". A null context skips the write after logging.
        if (ctx == null) {
            LogUtil.info(true, TAG, new String[] { "setUserExperience,context is null" });
            return;
        }
        SettingsUtil.putString(ctx.getContentResolver(),
                "user_experience",
                String.valueOf(isJoined));
    }
}
