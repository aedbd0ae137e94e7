/*
 * Groups MovePointData lists under the time of their first point, forming the level between
 * HealthData and MovePointData.
 */
package com.huawei.kidwatch.common.entity.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SegmentMoveData implements Serializable {
    /**
     * 各时段走动数据列表
     */
    public String startTime = "";// 第一个数据点的时间

    public List<MovePointData> movePointDatas;// 各时间点数据列表

    /**
     * The list is created empty here, so it is non-null after construction.
     */
    public SegmentMoveData() {
        movePointDatas = new ArrayList<MovePointData>();
    }

    @Override
    public String toString() {
        return "  startTime = " + startTime + "  movePointDatas = " + movePointDatas.toString();
    }
}
