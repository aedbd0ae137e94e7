/*
 * Callback that receives a changed sport type as an integer code.
 */
package com.huawei.healthcloud.cardui.amap.service;

public interface ISportTypeChangeListener {
    void onSportTypeChanged(int sportType);
}
