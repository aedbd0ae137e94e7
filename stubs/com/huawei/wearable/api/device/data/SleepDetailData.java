/*
 * Stand-in for the band SDK's sleep record (the band is a device; its SDK is not served).
 * One night as the band reports it: a sleep state per 200 s slot of the day.
 */
package com.huawei.wearable.api.device.data;

import java.io.Serializable;

public class SleepDetailData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String date;

    private int[] states = new int[0];

    /** yyyyMMdd. */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /** 0 no data, 1 to 9 light sleep, 10 to 49 deep sleep, 50 and above awake. */
    public int[] getStates() {
        return states;
    }

    public void setStates(int[] states) {
        this.states = states;
    }
}
