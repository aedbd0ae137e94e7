/*
 * Receives values for a sport data display: time, pace and hourly speed as preformatted strings;
 * distance, calories and speed as floats; countdown variants; and a no-speed signal.
 */
package com.huawei.healthcloud.cardui.amap.service;

public interface ISportDataViewsListener {
    void updateSportTime(String time);

    void updateTotalDistance(float totalDistance);

    void updateCalorie(float calorie);

    void updateSpeed(float speed);

    void updatePace(String pace);

    void updateSpeedHour(String speedHour);

    void countDownSportTime(String time);

    void countDownDistance(float distance);

    void countDownCalorie(float calorie);

    void updateNoSpeed();
}
