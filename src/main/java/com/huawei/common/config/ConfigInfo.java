package com.huawei.common.config;

/** Which kinds of data (sport, sleep, heart rate) the chosen device gives, so which detail pages show. */
public class ConfigInfo {

  private final boolean sportEnabled;
  private final boolean sleepEnabled;
  private final boolean heartRateEnabled;

  public ConfigInfo(boolean sportEnabled, boolean sleepEnabled, boolean heartRateEnabled) {
    this.sportEnabled = sportEnabled;
    this.sleepEnabled = sleepEnabled;
    this.heartRateEnabled = heartRateEnabled;
  }

  public boolean isSportEnabled() {
    return sportEnabled;
  }

  public boolean isSleepEnabled() {
    return sleepEnabled;
  }

  public boolean isHeartRateEnabled() {
    return heartRateEnabled;
  }

  @Override
  public String toString() {
    return "ConfigInfo{sport=" + sportEnabled + ", sleep=" + sleepEnabled + ", heartRate=" + heartRateEnabled + "}";
  }
}
