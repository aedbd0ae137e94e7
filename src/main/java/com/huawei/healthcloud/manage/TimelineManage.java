/*
 * Builds one day's timeline by turning sport rows and sleep rows into HealthSection lists through
 * HealthSportService and HealthSleepService, both given the shown date logDate. Sport sections
 * under 500 original steps are dropped, sleep sections are kept as returned, and the combined list
 * is sorted by start time. Null or empty input of either kind just leaves that kind out, so the
 * result may be empty but is never null.
 */
package com.huawei.healthcloud.manage;

import android.content.Context;
import android.util.Log;

import com.huawei.bone.provider.SleepDatasTable;
import com.huawei.bone.provider.SportDatasTable;
import com.huawei.healthcloud.module.HealthSection;
import com.huawei.healthcloud.services.HealthSleepService;
import com.huawei.healthcloud.services.HealthSportService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TimelineManage {
    /**
     * Turns on debug logging of the intermediate section lists.
     */
    static final boolean mDebug = true;
    static final String TAG = "TimelineManage";
    
    /**
     * 处理健康数据
     * 
     * @param context 上下文
     * @param sportDatas 运动数据
     * @param sleepDatas 睡眠数据
     * @return 所有的运动数据和睡眠数据集合
     */
    public List<HealthSection> handleHealthData(Context context, List<SportDatasTable> sportDatas, List<SleepDatasTable> sleepDatas, String logDate) {
        List<HealthSection> sumSegments = new ArrayList<HealthSection>();
        if (sportDatas != null && sportDatas.size() > 0) {
            HealthSportService hsService = new HealthSportService(context);
            List<HealthSection> sportSections = hsService.getSumSportSections(sportDatas, logDate);
            if (mDebug) Log.d(TAG, "handleHealthData: sportSections = " + sportSections);
            if (sportSections != null) {
                // Filters in place: the index only advances when nothing was removed, so the
                // element shifted into that slot is checked too. For step counts 300, 800, 100 the
                // 300 goes, 800 moves to slot 0 and stays, then 100 is removed, leaving only 800.
                int index = 0;
                while (index < sportSections.size()) {
                    if (sportSections.get(index) == null || sportSections.get(index).getOrgSteps() < 500) {
                        sportSections.remove(index);
                    } else {
                        index ++;
                    }
                }
                sumSegments.addAll(sportSections);
            }
        }
        
        // Sleep sections get no step filter; a null list from the service simply adds nothing.
        if (sleepDatas != null && sleepDatas.size() > 0) {
            HealthSleepService hsService = new HealthSleepService(context);
            List<HealthSection> sleepPointSections = hsService.getSumSleepSections(sleepDatas, logDate);
            if (mDebug) Log.d(TAG, "handleHealthData: sleepPointSections = " + sleepPointSections);
            if (sleepPointSections != null) {
                sumSegments.addAll(sleepPointSections);
            }
        }
        
        // Ascending start time; Collections.sort is stable, so a sport and a sleep section
        // starting at the same minute stay in the order sport then sleep.
        Collections.sort(sumSegments, new Comparator<HealthSection>() {
            @Override
            public int compare( HealthSection section1, HealthSection section2) {
                return Integer.valueOf(section1.getStartTime()).compareTo(Integer.valueOf(section2.getStartTime()));
            }
        });
        
        return sumSegments;
    }

}
