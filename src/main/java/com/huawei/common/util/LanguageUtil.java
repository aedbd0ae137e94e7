package com.huawei.common.util;

import android.content.Context;

import java.util.Locale;

/** The user's language as web pages take it ("zh-CN", "en-GB"). */
public final class LanguageUtil {

  private LanguageUtil() {
  }

  public static String getLanguage(Context context) {
    Locale locale = context.getResources().getConfiguration().locale;
    String country = locale.getCountry();
    return country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + country;
  }
}
