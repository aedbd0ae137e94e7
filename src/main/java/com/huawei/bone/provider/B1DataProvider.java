package com.huawei.bone.provider;

import android.content.Context;

import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.DeviceSportDatasDao;
import com.huawei.bone.db.HealthRecordDao;
import com.huawei.bone.db.SportData;
import com.huawei.wearable.api.device.data.SleepDetailData;
import com.huawei.wearable.api.device.data.SportDetailData;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves what the band reported: each day's detail rows (sport_datas, sleep_datas) and its
 * totals (device_sport, health_record), for the user now logged in.
 */
public class B1DataProvider {

    private final Context mContext;

    public B1DataProvider(Context context) {
        mContext = context;
    }

    /**
     * Saves each day of sport. totals, when given, are today's {steps, calories, metres} as the
     * band counted them and go to the last day; other days' totals are summed from the slots.
     */
    public void saveSportData(List<SportDetailData> days, int[] totals) {
        saveSportData(BOneDBUtil.getUserIDFromDB(mContext), days, totals);
    }

    private void saveSportData(String userId, List<SportDetailData> days, int[] totals) {
        if (days == null) {
            return;
        }
        SportDatasTableDao detailDao = new SportDatasTableDao(mContext);
        DeviceSportDatasDao totalDao = new DeviceSportDatasDao(mContext);
        for (int d = 0; d < days.size(); d++) {
            SportDetailData day = days.get(d);
            if (day == null || day.getDate() == null) {
                continue;
            }
            SportDatasTable detail = new SportDatasTable();
            detail.userId = userId;
            detail.mTimeStamp = day.getDate();
            detail.mSteps2 = join(day.getSteps());
            detail.mSportType = join(day.getSportTypes());
            detail.mCaloriesEx2 = join(day.getCalories());
            detail.mStepsLength2 = join(day.getStepLengths());
            detailDao.save(detail);

            SportData total = totalDao.query(userId, day.getDate());
            if (total == null) {
                total = new SportData();
                total.userId = userId;
                total.date = day.getDate();
            }
            if (totals != null && totals.length >= 3 && d == days.size() - 1) {
                total.steps = totals[0];
                total.calorie = totals[1];
                total.distance = totals[2];
            } else {
                sumSlots(day, total);
            }
            // Active time: ten minutes for each slot with steps.
            total.sportTime = 0;
            for (int slot : day.getSteps()) {
                total.sportTime += slot > 0 ? 10 : 0;
            }
            // The band counts its metres from steps, walked or run; it tells no run apart.
            total.totalWalkDistance = total.distance;
            total.valueList = detail.mSteps2;
            syncStored(total);
            totalDao.updateSportData(total);
        }
    }

    /** Steps, and calories and metres from each ten slots' rates per 1000 steps and stride (cm). */
    private static void sumSlots(SportDetailData day, SportData total) {
        int[] steps = day.getSteps();
        int[] calories = day.getCalories();
        int[] lengths = day.getStepLengths();
        long stepSum = 0;
        long calorieSum = 0;
        long centimetres = 0;
        for (int i = 0; i < steps.length; i++) {
            stepSum += steps[i];
            int group = i / 10;
            if (group < calories.length) {
                calorieSum += (long) steps[i] * calories[group];
            }
            if (group < lengths.length) {
                centimetres += (long) steps[i] * lengths[group];
            }
        }
        total.steps = (int) stepSum;
        total.calorie = (int) (calorieSum / 1000);
        total.distance = (int) (centimetres / 100);
    }

    /** Saves each night of sleep; its minutes come from the night's slots, so extra is not read. */
    public void saveSleepData(List<SleepDetailData> nights, int[] extra) {
        saveSleepData(BOneDBUtil.getUserIDFromDB(mContext), nights);
    }

    private void saveSleepData(String userId, List<SleepDetailData> nights) {
        if (nights == null) {
            return;
        }
        SleepDatasTableHelper detailDao = new SleepDatasTableHelper(mContext);
        HealthRecordDao recordDao = new HealthRecordDao(mContext);
        for (SleepDetailData night : nights) {
            if (night == null || night.getDate() == null) {
                continue;
            }
            String detail = ProviderUtil.normalizeDetail(join(night.getStates()));
            SleepDatasTable row = new SleepDatasTable();
            row.userId = userId;
            row.logDate = night.getDate();
            row.sleepData = detail;
            detailDao.save(row);

            com.huawei.bone.db.SleepData record = recordDao.query(userId, night.getDate());
            if (record == null) {
                record = new com.huawei.bone.db.SleepData();
                record.userId = userId;
                record.date = night.getDate();
            }
            int[] times = SleepDataConverter.getSleepTimes(detail);
            record.lightSleep = times[0];
            record.deepSleep = times[1];
            record.awakeSleep = times[2];
            record.totalSleep = times[3];
            record.sleepDetail = detail;
            record.synced = false;
            syncStored(record);
            recordDao.updateRecord(record);
        }
    }

    /**
     * Saves a list the band plug-in handed over: its SportDetailData and SleepDetailData days,
     * for userId.
     */
    public void saveB1Data(String userId, ArrayList<?> list, int frameCount) {
        if (list == null) {
            return;
        }
        List<SportDetailData> sport = new ArrayList<SportDetailData>();
        List<SleepDetailData> sleep = new ArrayList<SleepDetailData>();
        for (Object item : list) {
            if (item instanceof SportDetailData) {
                sport.add((SportDetailData) item);
            } else if (item instanceof SleepDetailData) {
                sleep.add((SleepDetailData) item);
            }
        }
        String user = userId == null ? BOneDBUtil.getUserIDFromDB(mContext) : userId;
        saveSportData(user, sport, null);
        saveSleepData(user, sleep);
    }

    /** Gives every alias the value just set under its stored name. */
    private static void syncStored(Object row) {
        com.huawei.bone.db.TableDb.syncAliases(row);
    }

    private static String join(int[] values) {
        StringBuilder sb = new StringBuilder();
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                if (i > 0) {
                    sb.append(',');
                }
                sb.append(values[i]);
            }
        }
        return sb.toString();
    }
}
