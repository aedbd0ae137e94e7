package com.huawei.kidwatch.common.entity.model;

import java.io.Serializable;

/**
 * How often the watch finds its place in a time span (minutes).
 */
public class PositioningFrequency implements Serializable {

    private static final long serialVersionUID = 1L;

    public String startTime = "";

    public String endTime = "";

    public int interval = 0;
}
