package com.huawei.common.e;

import android.content.Context;
import android.graphics.Typeface;

import com.huawei.common.util.FontUtils;

/** The asset typeface (FontUtils.getTypeface) under the short name one caller uses. */
public final class c {

  private c() {
  }

  public static Typeface a(Context context, String assetPath) {
    return FontUtils.getTypeface(context, assetPath);
  }
}
