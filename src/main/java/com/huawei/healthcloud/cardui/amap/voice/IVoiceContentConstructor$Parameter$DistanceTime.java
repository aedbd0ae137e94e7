package com.huawei.healthcloud.cardui.amap.voice;

/**
 * Holds only string key constants under the DistanceTime name.
 */
public final class IVoiceContentConstructor$Parameter$DistanceTime
{
  public static final String RECORD_DAY_EARLIEST = "record_dayearliest";
  public static final String RECORD_DAY_LATEST = "record_daylatest";
}
