/*
 * Derives a day's sleep sections from stored per-day sleep strings. Each row's comma-separated
 * values are cut into runs of positive values whose points carry indices relative to the shown
 * date, and runs with at most 9 missing points between them are joined with null gaps. Each joined
 * run becomes a section of type 2 whose start and end are minutes computed from index*200/60. A
 * run starting at or before the earliest stored day's first index may take its start from the
 * previous day's stored row, read through SleepDatasTableHelper and passed through
 * getSumSleepSections again.
 */
package com.huawei.healthcloud.services;

import android.content.Context;
import android.util.Log;

import com.huawei.bone.provider.SleepDatasTable;
import com.huawei.bone.provider.SleepDatasTableHelper;
import com.huawei.bone.util.BOneUtil;
import com.huawei.healthcloud.module.HealthSection;
import com.huawei.healthcloud.module.SleepPoint;
import com.huawei.healthcloud.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HealthSleepService implements IHealthSleepService{
    static final String TAG = "HealthSleepService";
    static final boolean mDebug = true;
    
    private Context mContext = null;
    
    public HealthSleepService(Context context) {
        mContext = context;
    }

    @Override
    public List<HealthSection> getDetailSleepSections(List<SleepDatasTable> sleepDatas, String logDate) {
        return null;
    }
    
    @Override
    public List<HealthSection> getSumSleepSections(List<SleepDatasTable> sleepDatas, String logDate) {
        // Stays null when the input is empty, its first logDate is null, or any step throws, for
        // instance on a non-numeric logDate or when no positive value was found; callers must
        // handle null.
        List<HealthSection> sleepSegments = null;
        List<List<SleepPoint>> daySleeps = null;
        List<List<SleepPoint>> sumDaySleeps = null;
        
        try {
            if (sleepDatas == null || sleepDatas.isEmpty() || sleepDatas.get(0).logDate == null) {
                return sleepSegments;
            }
            
            // Sorts the caller's list in place, oldest logDate first, so index 0 is the earliest
            // day used below.
            Collections.sort(sleepDatas, new Comparator<SleepDatasTable>() {
                @Override
                public int compare( SleepDatasTable src, SleepDatasTable dest) {
                    return Integer.valueOf(src.logDate).compareTo(Integer.valueOf(dest.logDate));
                }
            });
            
            // The day before the earliest stored date, used to look up sleep that may have started
            // earlier.
            String leftLogDate = Utils.getPreviousDate(sleepDatas.get(0).logDate);
            sumDaySleeps = new ArrayList<List<SleepPoint>>();
            for (SleepDatasTable sleepDatasTable : sleepDatas) {
                // Runs from all days go into one list in date order, so runs on either side of
                // midnight end up adjacent and can be merged.
                daySleeps = getDaySleepDatas(sleepDatasTable, logDate);
                if (daySleeps != null && daySleeps.size() > 0) {
                    sumDaySleeps.addAll(daySleeps);
                }
            }
            
            // Throws, and so leads to a null result through the catch, when no day produced a run.
            List<SleepPoint> left = sumDaySleeps.get(0);
            SleepPoint leftPoint = left.get(0);
            // Index of the first point of the earliest stored day. A run starting at or before it
            // may have begun on the previous day.
            int leftIndex = Utils.getSleepIndex(0, Utils.getDetaDay(logDate, sleepDatas.get(0).logDate));
            sleepSegments = getSleepSegment(getMergeDaySleepDatas(sumDaySleeps), leftLogDate, logDate, leftIndex);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Only the outer lists are emptied; the point lists they referenced and the returned
            // sections stay intact.
            if (daySleeps != null) {
                daySleeps.clear();
            }
            if (sumDaySleeps != null) {
                sumDaySleeps.clear();
            }
        }
        
        return sleepSegments;
    }
    
    /**
     * Splits one row into runs of consecutive positive values; 0 closes a run and a negative value
     * is skipped without closing it. Each point's index comes from Utils.getSleepIndex with the
     * day offset. For "2,1,0,1,1" this yields [2,1] and [1,1].
     */
    private List<List<SleepPoint>> getDaySleepDatas(SleepDatasTable sleepDatasTable, String logDate) {
        List<List<SleepPoint>> daySleepDatas = null;
        
        if (sleepDatasTable != null) {
            List<SleepPoint> sleepPoints = new ArrayList<SleepPoint>();
            daySleepDatas = new ArrayList<List<SleepPoint>>();
            String[] sleepdata = sleepDatasTable.sleepData.split(",");
            final int detaDay = Utils.getDetaDay(logDate, sleepDatasTable.logDate); // 保存日期与展示日期间隔天数
            for (int i = 0; i < sleepdata.length; i++) {
                int value = Utils.getIntegerValue(sleepdata[i]);
                int nextValue = 0;
                if (i < sleepdata.length - 1) {
                    nextValue = Utils.getIntegerValue(sleepdata[i + 1]);
                }
                if (value > 0) { //深睡、浅睡
                    SleepPoint sleep = new SleepPoint();
                    sleep.setValue(value);                    
                    sleep.setCurrentIdx(Utils.getSleepIndex(i, detaDay));                    
                    if (sleepPoints != null) {
                        sleepPoints.add(sleep);
                    }
                    // A run still open at the last value is closed here, since no later 0 will do
                    // it.
                    if (i == sleepdata.length - 1) {
                        daySleepDatas.add(sleepPoints);
                    }
                } else if (value == 0) { //清醒
                    if (sleepPoints != null && sleepPoints.size() > 0) {
                        daySleepDatas.add(sleepPoints);
                    }
                    // A new list opens unless the next value is also awake. After two 0s in a row,
                    // sleepPoints stays null until a 0 is followed by another value, and any points
                    // in between are dropped by the null check above.
                    if (i < sleepdata.length - 1 && nextValue != 0) {
                        sleepPoints = new ArrayList<SleepPoint>();
                    } else if (i < sleepdata.length - 1 && nextValue == 0) {
                        sleepPoints = null;
                    }
                }
            }
        }
        
        return daySleepDatas;
    }
    
    /**     
     * 合并相邻的睡眠段：间隔不超过9个点时拼接为一段，间隙以null填充
     */
    private List<List<SleepPoint>> getMergeDaySleepDatas(List<List<SleepPoint>> daySleepDatas) {
        List<List<SleepPoint>> mergeDaySleepDatas = new ArrayList<List<SleepPoint>>();
        List<SleepPoint> addTempDatas = null;  //存储和连接要才拟合的点
        // Needs at least one run; the first seeds the result and later runs are merged into or
        // appended after the last entry.
        mergeDaySleepDatas.add(daySleepDatas.get(0));
        for(int i = 0; i < daySleepDatas.size() - 1; i++) {
            List<SleepPoint> daySleepLeft = daySleepDatas.get(i); //当前天数睡眠数据，它的时间索引肯定比daySleepRight小
            List<SleepPoint> daySleepRight = daySleepDatas.get(i + 1);
            SleepPoint leftPoint = daySleepLeft.get(daySleepLeft.size() - 1); //当前天睡眠数据数组中的最后一个点值
            SleepPoint rightPoint = daySleepRight.get(0);  //下一天睡眠数据数组中的第一个点值
            int leftIndex = leftPoint.getCurrentIdx();
            int rightIndex = rightPoint.getCurrentIdx();
            // Count of missing indices between the two runs: last index 100 and first index 105
            // give 4, so four nulls are inserted. Overlapping or repeated indices give a negative
            // count, which still merges but adds no nulls.
            int offsetIndex = rightIndex - leftIndex - 1;
            //如果两个点的间隔小于等于9个点，则拟合两个点
            if (offsetIndex <= 9) {
                addTempDatas = new ArrayList<SleepPoint>();
                // Extends the last merged list rather than daySleepLeft, so a chain of close runs
                // collapses into one list; its last point is still daySleepLeft's last point.
                List<SleepPoint> tempLeftPoint = mergeDaySleepDatas.get(mergeDaySleepDatas.size() - 1);
                mergeDaySleepDatas.remove(mergeDaySleepDatas.size() - 1);
                addTempDatas.addAll(tempLeftPoint);
                for (int j = 0; j < offsetIndex; j++) {
                    addTempDatas.add(null);
                }
                addTempDatas.addAll(daySleepRight);
                mergeDaySleepDatas.add(addTempDatas);
            } else {
                mergeDaySleepDatas.add(daySleepRight);
            }
        }
        
        return mergeDaySleepDatas;
    }
 
    private List<HealthSection> getSleepSegment(List<List<SleepPoint>> mergeDaySleepDatas, String leftLogDate, String logDate, int leftIndex) {
        List<HealthSection> sleepSegments = new ArrayList<HealthSection>();
        Integer startTime = null;
        Integer endTime = null;
        SleepPoint sleep = null;
        HealthSection sleepSegmentStore = null;
        for (List<SleepPoint> sleeps : mergeDaySleepDatas) {
            sleep = sleeps.get(0);
            int endIndex = sleeps.get(sleeps.size() - 1).getCurrentIdx();
            int startIndex = sleep.getCurrentIdx();
            //忽略不在当天范围内的睡眠段
            if (endIndex < 0 || startIndex > 432) {
                continue;
            }
            //查找结束睡眠时间数据点
            int endTimeIndex = 0;
            endTime = null;
            // Scans backward past the null gap fillers to the last positive point; index 9 gives
            // (10 * 200) / 60 = 33 with integer division, the end of that point.
            for (endTimeIndex = sleeps.size() - 1; endTimeIndex >= 0; endTimeIndex--) {
                sleep = sleeps.get(endTimeIndex);
                if (sleep != null && sleep.getValue() > 0) {
                    endTime = ((1 + sleep.getCurrentIdx()) * 200) / 60;
                    break;
                }
            }
            //查找起始睡眠时间数据点
            startTime = null;
            for (int startTimeIndex = 0; startTimeIndex < sleeps.size(); startTimeIndex++) {
                sleep = sleeps.get(startTimeIndex);
                if ((sleep != null && sleep.getValue() > 0)) {
                    // A run starting after the earliest stored day's first index uses its own
                    // first point, e.g. index 10 gives ceil(33.33) = 34; otherwise it may continue
                    // sleep from the day before.
                    if (sleep.getCurrentIdx() > leftIndex) {
                        startTime = (int) Math.ceil(sleep.getCurrentIdx()
                                * 200 / 60.0F);
                    } else {
                        sleepSegmentStore = getStoreSleepSection(leftLogDate, endTime);
                        if (sleepSegmentStore != null) {
                            // Shifts the previous day's stored start by getDetaDay(logDate,
                            // leftLogDate) days of 1440 minutes into the shown day's time frame.
                            startTime = Utils.getDetaDay(logDate, leftLogDate) * 1440
                                + sleepSegmentStore.getStartTime();
                        } else {
                            startTime = (int) Math.ceil(sleep.getCurrentIdx()
                                * 200 / 60.0F);
                        }
                    }                         
                    break;
                }
            }
            HealthSection section = new HealthSection();
            section.setHealthType(2);
            // A section is only added when both ends were found.
            if (startTime != null && endTime != null) {
                section.setStartTime(startTime);
                section.setEndTime(endTime);
                section.setTotalTimes(endTime - startTime);
                sleepSegments.add(section);
            }
        }
        
        return sleepSegments;
    }
    
    /**
     * Reads the stored row for the current user and the given date; the caller treats null as no
     * stored data.
     */
    private SleepDatasTable getSotreSleepData(String logDate) {
        if (mDebug) Log.d(TAG, "getSotreSleepData: logDate = " + logDate);
        
        String userId = BOneUtil.getUserID(mContext);
        SleepDatasTableHelper sleepDatasTableHelper = new SleepDatasTableHelper(mContext);
        SleepDatasTable sleepDatasTable = sleepDatasTableHelper.getSleepDatas(userId, logDate);
        if (mDebug) Log.d(TAG, "getSotreSleepData: sleepDatasTable = " + sleepDatasTable);
        
        return sleepDatasTable;
    }
    
    /**
     * Returns the last section of leftLogDate's stored row, or null. Its call to
     * getSumSleepSections can in turn look one more day back, and stops once no row is stored or
     * no run starts at or before that day's first index.
     */
    private HealthSection getStoreSleepSection(String leftLogDate, Integer endTime) {
        HealthSection sleepSegmentStore = null;
        SleepDatasTable sleepDatasTableStore = null;
        List<SleepDatasTable> sleepDatasTables = new ArrayList<SleepDatasTable>();
        sleepDatasTableStore = getSotreSleepData(leftLogDate);
        if (sleepDatasTableStore != null) {
            sleepDatasTables.add(sleepDatasTableStore);
            List<HealthSection> sleepSegmentsStore = getSumSleepSections(sleepDatasTables, leftLogDate);
            if (sleepSegmentsStore == null || sleepSegmentsStore.isEmpty()) { //当天表中无睡眠数据
                return sleepSegmentStore;
            }

            sleepSegmentStore = sleepSegmentsStore.get(sleepSegmentsStore.size() - 1);
            // The earlier day's sleep is used only when its last section ends at minute 1410 or
            // later.
            if (sleepSegmentStore.getEndTime() < 1410 && sleepSegmentStore.getHealthType() == 2) {
                sleepSegmentStore = null; //标志数据不足以显示
            }
        }
        
        return sleepSegmentStore;
    }
}
