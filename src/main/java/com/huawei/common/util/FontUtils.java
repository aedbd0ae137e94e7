package com.huawei.common.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces from the app's assets ("fonts/....ttf"), loaded once each. A font that the app does not
 * carry gives the default typeface.
 */
public final class FontUtils {

  private static final Map<String, Typeface> CACHE = new HashMap<String, Typeface>();

  private FontUtils() {
  }

  public static synchronized Typeface getTypeface(Context context, String assetPath) {
    Typeface typeface = CACHE.get(assetPath);
    if (typeface == null) {
      try {
        typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
      } catch (RuntimeException e) {
        LogUtil.warn("FontUtils", "no font ", assetPath, ": ", e.getMessage());
        typeface = Typeface.DEFAULT;
      }
      CACHE.put(assetPath, typeface);
    }
    return typeface;
  }

  public static Typeface loadTypeface(Context context, String assetPath) {
    return getTypeface(context, assetPath);
  }
}
