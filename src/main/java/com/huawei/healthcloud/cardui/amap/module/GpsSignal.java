/*
 * Plain holder for a list of float signal values and an int satNum, both set once in the
 * constructor and then only read.
 */
package com.huawei.healthcloud.cardui.amap.module;

import java.util.List;

public class GpsSignal {
    private List<Float> sigList;
    private int satNum;

    public GpsSignal(List<Float> sigList, int satNum) {
        this.sigList = sigList;
        this.satNum = satNum;
    }

    public int getSatNum() {
        return satNum;
    }

    /**
     * Returns the same list the constructor received, not a copy.
     */
    public List<Float> getSig() {
        return sigList;
    }
}
