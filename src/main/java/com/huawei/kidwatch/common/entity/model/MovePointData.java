/*
 * Stores a step count for each time point in move_points, with move_type giving the interval kind
 * between points.
 */
package com.huawei.kidwatch.common.entity.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MovePointData implements Serializable {
    /**
     * 各时段走动数据列表
     */
    public int move_type;// 表示 各时间点数据列表间隔类型
    public List<Integer> move_points;// 记录各个时间点走动步数

    /**
     * The list starts empty, so toString and appends never meet null.
     */
    public MovePointData() {
        move_points = new ArrayList<Integer>();
    }

    @Override
    public String toString() {
        return "  move_type = " + move_type + "  move_points = " + move_points.toString();
    }
}
