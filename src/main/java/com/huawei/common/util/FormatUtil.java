package com.huawei.common.util;

import android.content.Context;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

/** Numbers and dates as the user's locale writes them. */
public final class FormatUtil {

  private FormatUtil() {
  }

  public static String formatNumber(int value) {
    return NumberFormat.getIntegerInstance().format(value);
  }

  public static String formatDate(Date date) {
    return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
  }

  /** What the no-data text names: the device the data comes from ("B1", ...). */
  public static String getNoDataTextArg(Context context) {
    return DateUtil.getSelectDeviceTypeName(context);
  }

  /** The float of the text; 0 when it is not a number. */
  public static float parseFloat(String text) {
    try {
      return Float.parseFloat(text.trim());
    } catch (RuntimeException e) {
      return 0f;
    }
  }
}
