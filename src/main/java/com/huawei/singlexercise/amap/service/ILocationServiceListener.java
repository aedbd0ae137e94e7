/*
 * Start and stop hooks that LocationService implements and registers with SportManager.
 */
package com.huawei.singlexercise.amap.service;

public interface ILocationServiceListener {
   public abstract void startSport();

   public abstract void stopSport();
}
