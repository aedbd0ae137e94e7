package com.huawei.common.util;

/** Converts the user's height and weight between metric and imperial units, rounded to whole units. */
public final class UnitUtil {

  private UnitUtil() {
  }

  private static int parse(String value) {
    try {
      return Integer.parseInt(value.trim());
    } catch (RuntimeException e) {
      return 0;
    }
  }

  /** Height in centimetres, given in centimetres as text. */
  public static int toHeightCm(String cm) {
    return parse(cm);
  }

  /** Height in inches, given in centimetres as text. */
  public static int toHeightInch(String cm) {
    return (int) Math.round(parse(cm) / 2.54);
  }

  /** Weight in kilograms, given in kilograms. */
  public static int toWeightKg(int kg) {
    return kg;
  }

  /** Weight in pounds, given in kilograms. */
  public static int toWeightLb(int kg) {
    return (int) Math.round(kg * 2.2046226);
  }
}
