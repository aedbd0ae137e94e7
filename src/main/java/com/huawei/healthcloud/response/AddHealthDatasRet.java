package com.huawei.healthcloud.response;

import java.util.List;

/**
 * Result data by add health data of multiple dates.
 * 
 */
public class AddHealthDatasRet extends CommonResponse {
    
    /**
     * One entry per date in the batch; stored and returned as the same list, not a copy.
     */
    List<AddHealthDataRet> detailRet;

    public List<AddHealthDataRet> getDetailRet() {
        return detailRet;
    }

    public void setDetailRet(List<AddHealthDataRet> detailRet) {
        this.detailRet = detailRet;
    }
    
}
