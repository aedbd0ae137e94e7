package com.huawei.common.view.wheel;

/** Told when a wheel's current item changes. */
public interface WheelChangeListener {
  void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
