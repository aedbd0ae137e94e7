package com.huawei.bone.db;

import android.content.Context;

import java.util.ArrayList;

/**
 * Table mobile_sport of bone.db: the sport totals the phone worked out from the band's data, one SportData row per user and day.
 */
public class MobileSportDatasDao extends TableDb<SportData> {

    public MobileSportDatasDao(Context context) {
        super(context, "mobile_sport", SportData.class);
    }

    /** The row of this user and day (yyyyMMdd), or null. */
    public SportData query(String userId, String date) {
        return queryOne("userId=? AND date=?", String.valueOf(userId), String.valueOf(date));
    }

    public SportData querySportData(String userId, String date) {
        return query(userId, date);
    }

    /** All days of this user, oldest first. */
    public ArrayList<SportData> getSportDatas(String userId) {
        return queryList("userId=?", "date", String.valueOf(userId));
    }

    public ArrayList<SportData> queryByUserId(String userId) {
        return getSportDatas(userId);
    }

    /** Stores the row: updates it when it has a key, else adds it. */
    public long updateSportData(SportData data) {
        if (data.rowId > 0) {
            return update(data);
        }
        return insert(data);
    }

    public int deleteSportDatas(String userId) {
        return deleteWhere("userId=?", String.valueOf(userId));
    }
}
