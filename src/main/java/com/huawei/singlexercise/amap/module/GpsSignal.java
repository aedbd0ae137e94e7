/*
 * Bundles a list of per-signal float values with a satellite count; the list is stored and
 * returned as given.
 */
package com.huawei.singlexercise.amap.module;

import java.util.List;

public class GpsSignal {

    private int satNum;
    private List<Float> sigList;

    public GpsSignal(List<Float> sigList, int satNum){
        this.sigList= sigList;
        this.satNum = satNum;
    }

    public int getSatNum(){
        return satNum;
    }

    public List<Float> getSig(){
        return sigList;
    }

}
