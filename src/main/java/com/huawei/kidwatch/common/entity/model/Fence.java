package com.huawei.kidwatch.common.entity.model;

import java.io.Serializable;

/**
 * A safe area around a place: its name, centre and radius (m).
 */
public class Fence implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name = "";

    public double latitude = 0;

    public double longitude = 0;

    public int radius = 0;
}
