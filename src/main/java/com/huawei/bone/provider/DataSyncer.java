package com.huawei.bone.provider;

import android.content.Context;

import com.huawei.bone.db.DeviceSportDatasDao;
import com.huawei.bone.db.HealthRecordDao;
import com.huawei.bone.db.MobileSportDatasDao;
import com.huawei.bone.db.SportData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Syncs and loads the sport report data of a range of days: each day the band reported is
 * copied into the phone's sport table, and the listener is told when it is done.
 */
public class DataSyncer {

    private final Context mContext;

    private final String mTag;

    private final SyncListener mListener;

    public DataSyncer(Context context, String tag, SyncListener listener) {
        mContext = context;
        mTag = tag;
        mListener = listener;
    }

    public String getTag() {
        return mTag;
    }

    /** Loads the sport days fromDate to toDate (yyyyMMdd) for the screens: syncs them first. */
    public void loadSportData(String userId, String fromDate, String toDate) {
        syncData(userId, fromDate, toDate);
    }

    public void loadDaySportData(String userId, String date) {
        syncData(userId, date, date);
    }

    /**
     * Loads the nights fromDate to toDate (yyyyMMdd): they are saved as the band reports them,
     * so there is nothing to copy; the listener hears how many are stored.
     */
    public void loadSleepData(String userId, String fromDate, String toDate) {
        int nights = 0;
        for (com.huawei.bone.db.SleepData night : new HealthRecordDao(mContext).getRecords(userId)) {
            if (night.date != null && night.date.compareTo(fromDate) >= 0
                    && night.date.compareTo(toDate) <= 0) {
                nights++;
            }
        }
        if (mListener != null) {
            mListener.onSyncFinished(true, nights);
        }
    }

    public void loadDaySleepData(String userId, String date) {
        loadSleepData(userId, date, date);
    }

    /** Syncs the days fromDate to toDate (yyyyMMdd, both included) of this user. */
    public void syncData(String userId, String fromDate, String toDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        DeviceSportDatasDao deviceDao = new DeviceSportDatasDao(mContext);
        MobileSportDatasDao mobileDao = new MobileSportDatasDao(mContext);
        int days = 0;
        boolean success = true;
        try {
            Calendar day = Calendar.getInstance();
            day.setTime(format.parse(fromDate));
            Calendar end = Calendar.getInstance();
            end.setTime(format.parse(toDate));
            while (!day.after(end)) {
                String date = format.format(day.getTime());
                SportData reported = deviceDao.query(userId, date);
                if (reported != null) {
                    SportData stored = mobileDao.query(userId, date);
                    reported.rowId = stored == null ? -1 : stored.rowId;
                    reported.id = reported.rowId;
                    if (mobileDao.updateSportData(reported) < 0) {
                        success = false;
                    }
                    days++;
                }
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        } catch (ParseException e) {
            success = false;
        }
        if (mListener != null) {
            mListener.onSyncFinished(success, days);
        }
    }
}
