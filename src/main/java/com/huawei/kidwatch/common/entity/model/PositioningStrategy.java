package com.huawei.kidwatch.common.entity.model;

import java.util.List;

/**
 * 获取定位策略
 *
 */
public class PositioningStrategy {
    /**
     * 定位模式
     */
    public int positioningMode;
    /**
     * 定位频率列表
     */
    public List<PositioningFrequency> positioningFrequencyList;
}
