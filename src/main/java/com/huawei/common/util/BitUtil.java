package com.huawei.common.util;

/** Flags kept as bits of an int. */
public final class BitUtil {

  private BitUtil() {
  }

  /** Whether every bit of mask is set in value. */
  public static boolean isSet(int value, int mask) {
    return (value & mask) == mask;
  }

  public static boolean isBitSet(int value, int mask) {
    return isSet(value, mask);
  }
}
