package com.huawei.common.log;

import com.huawei.common.util.LogUtil;

/** The app's log (LogUtil) under the name some callers use. */
public class CommonLogUtil extends LogUtil {

  protected CommonLogUtil() {
  }
}
