/*
 * Declares the contract for a sport-duration clock: a refresh interval constant of 1000, reading
 * the duration raw or in seconds, minutes or hours, stepping it up or down, and formatting it as
 * text.
 */
package com.huawei.healthcloud.cardui.amap.utils;

@SuppressWarnings("checkstyle:EmptyBlock")
public interface TimeUpdater {

    /**
     * 刷新时间，间隔时长
     */
    int TIME_INCREMENT_DEF = 1000;

    /**
     * 获取运动时长
     */
    long getSportDuration();

    /**
     * @Description 增加或减少运动时长
     **/
    void increaseOrDecreaseSportDuration();


    /**
     * @Description 秒为单位
     **/
    long getSportDurationBySecond();

    float getSportDurationByMinute();

    float getSportDurationByHour();


    /**
     * @Description 获取格式化时间
     **/
    String getFormettedTime();

    /**
     * @Description 获取默认格式化时间
     **/
    String getDefaultFormattedTime();
}
