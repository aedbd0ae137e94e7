package com.huawei.healthcloud.services;

import com.huawei.bone.provider.SportDatasTable;
import com.huawei.healthcloud.module.HealthSection;

import java.util.List;

/*
 * This interface contains basic of health sport
 */
public interface IHealthSportService {

    /**
     * This method gets all health sport sections
     * 
     * @param sportData Specify the health sport data
     * @param toDate The date
     * @return The self-defined health sport sections
     */
    public List<HealthSection> getSumSportSections(List<SportDatasTable> sportData, String toDate);

    /**
     * This method gets the detailed health sport sections for the given sport data and date.
     */
    public List<HealthSection> getDetailSportSections(List<SportDatasTable> sportData, String toDate);
}
