/*
 * Receives the formatted GPS status text the sport manager builds.
 */
package com.huawei.healthcloud.cardui.amap;

public interface GaoDeSportManager$IMapViewListener {
    void updateGpsStatus(String str);
}
