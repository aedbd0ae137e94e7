/*
 * Stand-in for the band SDK's sport record (the band is a device; its SDK is not served).
 * One day of sport as the band reports it: the steps of each slot, and per ten slots the sport
 * type, the calories per 1000 steps and the stride.
 */
package com.huawei.wearable.api.device.data;

import java.io.Serializable;

public class SportDetailData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String date;

    private int[] steps = new int[0];

    private int[] sportTypes = new int[0];

    private int[] calories = new int[0];

    private int[] stepLengths = new int[0];

    /** yyyyMMdd. */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int[] getSteps() {
        return steps;
    }

    public void setSteps(int[] steps) {
        this.steps = steps;
    }

    public int[] getSportTypes() {
        return sportTypes;
    }

    public void setSportTypes(int[] sportTypes) {
        this.sportTypes = sportTypes;
    }

    public int[] getCalories() {
        return calories;
    }

    public void setCalories(int[] calories) {
        this.calories = calories;
    }

    public int[] getStepLengths() {
        return stepLengths;
    }

    public void setStepLengths(int[] stepLengths) {
        this.stepLengths = stepLengths;
    }
}
