package com.huawei.healthcloud.services;

import com.huawei.bone.provider.SleepDatasTable;
import com.huawei.healthcloud.module.HealthSection;

import java.util.List;

/*
 * This interface contains basic of health sleep
 */
public interface IHealthSleepService {

    /**
     * This method gets all health sleep sections
     * 
     * @param sleepData Specify the health sleep data
     * @param toDate The date
     * @return The self-defined health sleep sections
     */
    public List<HealthSection> getSumSleepSections(List<SleepDatasTable> sleepData, String toDate);

    /**
     * This method gets the detailed health sleep sections for the given sleep data and date.
     */
    public List<HealthSection> getDetailSleepSections(List<SleepDatasTable> sleepData, String toDate);
}
