package com.huawei.singlexercise.amap.utils;

/**
 * interface of updating time of sport
 * 
 */
public interface TimeUpdater {
    
    /**
     * default time increment
     */
    int TIME_INCREMENT_DEF = 1000;
    
    /**
     * get sport duration
     * 
     * @return long times
     */
    long getSportDuration();
    
    /**
     * Seconds come back as a long, while minutes and hours are floats and keep fractions.
     */
    long getSportDurationBySecond();
    
    float getSportDurationByMinute();
    
    float getSportDurationByHour();
    
    String getDefaultFormattedTime();
    
    String getFormettedTime();
    
    void increaseSportDuration();
}
