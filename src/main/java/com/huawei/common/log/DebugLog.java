package com.huawei.common.log;

import com.huawei.common.util.LogUtil;

/** Debug lines written when their flag is on. */
public final class DebugLog {

  private DebugLog() {
  }

  public static void print(boolean flag, String tag, Object... msg) {
    LogUtil.debug(flag, tag, msg);
  }
}
