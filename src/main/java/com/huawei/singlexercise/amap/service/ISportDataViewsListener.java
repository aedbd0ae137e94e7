/*
 * Receives each live sport reading as a ready-to-show string, with one update method per value,
 * such as calorie, heart rate, pace, speed and distance.
 */
package com.huawei.singlexercise.amap.service;

public interface ISportDataViewsListener {
   public abstract void updateCalorie(String calorie);
 
   public abstract void updateHeartRate(String heartRate);
 
   public abstract void updatePace(String pace);
 
   public abstract void updateSpeed(String speed);
 
   public abstract void updateSpeedHour(String speedHour);
 
   public abstract void updateSportTime(String sportTime);
 
   public abstract void updateTotalDistance(String distance);
}
