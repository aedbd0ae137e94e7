package com.huawei.kidwatch.common.entity.model;

import java.io.Serializable;

/**
 * One position that the watch's dead reckoning (PDR) reports: where the kid is from the start
 * point (X, Y), the heading, the steps and when.
 */
public class PDR implements Serializable {

    private static final long serialVersionUID = 1L;

    private int locationX;

    private int locationY;

    private int direction;

    private int steps;

    private int time;

    public void setPDRData(int locationX, int locationY, int direction, int steps, int time) {
        this.locationX = locationX;
        this.locationY = locationY;
        this.direction = direction;
        this.steps = steps;
        this.time = time;
    }

    public int getLocationX() {
        return locationX;
    }

    public int getLocationY() {
        return locationY;
    }

    public int getDirection() {
        return direction;
    }

    public int getSteps() {
        return steps;
    }

    public int getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "PDR{x=" + locationX + ", y=" + locationY + ", direction=" + direction + "}";
    }
}
