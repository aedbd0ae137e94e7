package com.huawei.common.device;

/**
 * The user's body data and step goal as one record sent to the band: height (cm), weight, birthday
 * (yyyyMMdd), gender, walking and running step length, goal type and the goal's high and low byte.
 */
public class DeviceUserInfo {
  public int height;
  public int weight;
  public int birthday;
  public int gender;
  public int walkLength;
  public int runLength;
  public int reserved1;
  public int reserved2;
  public int targetType;
  public int targetStepsHigh;
  public int targetStepsLow;
  public boolean hasSportTarget;
  public int reserved3;
  public int reserved4;

  @Override
  public String toString() {
    return "DeviceUserInfo{height=" + height + ", weight=" + weight + ", birthday=" + birthday + ", gender=" + gender
        + ", walk=" + walkLength + ", run=" + runLength + ", targetType=" + targetType + ", target="
        + ((targetStepsHigh << 8) | targetStepsLow) + ", hasTarget=" + hasSportTarget + "}";
  }
}
