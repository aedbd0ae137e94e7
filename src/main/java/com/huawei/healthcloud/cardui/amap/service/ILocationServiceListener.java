/*
 * Commands the sport manager sends to its registered location service, such as
 * GoogleLocationService.
 */
package com.huawei.healthcloud.cardui.amap.service;

public interface ILocationServiceListener {
    void startSport();

    void pauseSport();

    void resumeSport();

    void stopSport();

    void removeUpdates();

    void requestLocationData();
}
