package com.huawei.achievement.model;

import java.io.Serializable;

/**
 * One kind of achievement data as the server returns it and the local store keeps it; its
 * resource type says which kind (1 total report, 2 best days, 3 week report, 4 month report,
 * 5 achievement info, 6 kaka records, 7 medal upload).
 */
public class AchieveResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private int resourceType;

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }
}
