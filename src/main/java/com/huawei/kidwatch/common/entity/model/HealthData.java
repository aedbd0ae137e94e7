/*
 * Pairs a logDate string with a list of SegmentMoveData, forming the middle level between
 * HealthDataIOEntityModel and MovePointData.
 */
package com.huawei.kidwatch.common.entity.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HealthData implements Serializable {
    /**
     * 健康数据对象
     */
    public String logDate = "";
    public List<SegmentMoveData> segmentMoveDatas;

    /**
     * The list starts empty, so toString and callers can append without a null check.
     */
    public HealthData() {
        segmentMoveDatas = new ArrayList<SegmentMoveData>();
    }

    @Override
    public String toString() {
        return "  logDate = " + logDate + "  segmentMoveDatas = " + segmentMoveDatas.toString();
    }
}
