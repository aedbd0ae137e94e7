/*
 * Holds the rank entries of a health rank query. The setter keeps a shallow copy of the caller's
 * array, or null when given null, and the getter hands back that stored copy.
 */
package com.huawei.healthcloud.response;

import com.huawei.healthcloud.model.HealthRank;

/**
 * Get health rank result.
 * 
 */
public class GetHealthRankRet extends CommonResponse {
    
    private HealthRank[] healthRank;
    
    public HealthRank[] getHealthRank() {
        return healthRank;
    }
    
    public void setHealthRank(HealthRank[] healthRank) {
        if (null != healthRank) {
            this.healthRank = healthRank.clone();
        } else {
            this.healthRank = null;
        }
    }
}
