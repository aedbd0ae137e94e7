/*
 * Callback that receives the new integer sport type when the sport changes.
 */
package com.huawei.singlexercise.amap.service;

public interface ISportTypeChangeListener {
   public abstract void onSportTypeChanged(int sportType);
}
