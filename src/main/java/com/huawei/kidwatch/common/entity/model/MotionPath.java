package com.huawei.kidwatch.common.entity.model;

import java.io.Serializable;

/**
 * One point of the kid's path: when and where.
 */
public class MotionPath implements Serializable {

    private static final long serialVersionUID = 1L;

    public long time = 0;

    public double latitude = 0;

    public double longitude = 0;
}
