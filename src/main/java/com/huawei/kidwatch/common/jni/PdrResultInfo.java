package com.huawei.kidwatch.common.jni;

/**
 * What PDRUtil.AlgDataProcess gives: where the phone has moved to from its start point (X, Y).
 * Each value is 0 until it is set.
 */
public class PdrResultInfo {

    private int locationX;

    private int locationY;

    public int getLocationX() {
        return locationX;
    }

    public void setLocationX(int locationX) {
        this.locationX = locationX;
    }

    public int getLocationY() {
        return locationY;
    }

    public void setLocationY(int locationY) {
        this.locationY = locationY;
    }
}
